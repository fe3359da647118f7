package dk.allerix.starfighter.service;

import java.util.List;
import java.util.UUID;

/**
 * The calls the game makes to the game server. Every call throws when the server can't be reached
 * or refuses the request.
 */
public interface GameService {

	UUID createPlayer(Player player) throws Exception;

	Player getPlayer(UUID token) throws Exception;

	void updatePlayer(Player player) throws Exception;

	void reportKills(Report report) throws Exception;

	List<HighscoreElement> getHighscore(String type) throws Exception;
}
