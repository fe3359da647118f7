/*
 * Starts the activity with the server up, with the server up and a known token, and with no server
 * at all. The tests check what the first start stores, what a later start shows for a known
 * player, and that the menu is still reached when the server cannot be reached. The settings are
 * read straight from the user data preferences file, which is where the activity keeps its token
 * and last error.
 */
package dk.allerix.starfighter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dk.allerix.starfighter.missions.DemoMode;
import dk.allerix.starfighter.service.GameServiceImpl;
import dk.allerix.starfighter.service.Player;
import dk.allerix.starfighter.service.Report;
import dk.allerix.starfighter.util.Checksum;
import gameserver.GameServer;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private GameServer server;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@After
	public void tearDown() {
		Host.stop();
		if (server != null) server.stop();
	}

	private SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(StarFighter.PREFS_USER_DATA, Context.MODE_PRIVATE);
	}

	@Test
	public void firstStartRegistersAndShowsTheMenuOverTheDemo() throws Exception {
		server = new GameServer().start(GameServer.PORT);
		StarFighter activity = Host.start();

		// The first start creates a player on the server and stores its token. Its country comes
		// from the geocoder address set up by Host.prepare.
		String token = settings().getString(StarFighter.PREFS_TOKEN, null);
		assertNotNull(token);
		assertEquals(UUID.fromString(token), StarFighter.getPlayer().getToken());
		assertEquals("Denmark", new GameServiceImpl(activity).getPlayer(UUID.fromString(token)).getCountry());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.MainMenu).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.BtnBack).getVisibility());
		assertTrue(GameThread.getCurrentGameState() instanceof DemoMode);
		// Thirty frames pass, so the demo game loop is running behind the menu.
		Host.frames(activity, 30);
	}

	@Test
	public void laterStartFetchesTheKnownPlayerAndOpensOnTheFrontView() throws Exception {
		server = new GameServer().start(GameServer.PORT);
		GameServiceImpl service = new GameServiceImpl(RuntimeEnvironment.getApplication());
		Player player = new Player();
		player.setName("Ace");
		long time = 1000L;
		player.setTime(time);
		player.setChecksum(Checksum.getChecksumParameter(null, time));
		UUID token = service.createPlayer(player);
		Report report = new Report();
		report.setToken(token);
		report.setKills(7);
		report.setMartyrResult(3);
		// The report reuses Ace's time and checksum for the second player as well, so only the
		// token, kills and martyrResult change.
		report.setTime(time);
		report.setChecksum(Checksum.getChecksumParameter(token.toString(), time));
		service.reportKills(report);
		UUID better = service.createPlayer(new Player());
		report.setToken(better);
		report.setKills(9);
		report.setMartyrResult(1);
		service.reportKills(report);
		settings().edit().putString(StarFighter.PREFS_TOKEN, token.toString()).commit();

		StarFighter activity = Host.start();

		assertEquals("Ace", StarFighter.getPlayer().getName());
		assertEquals("7", ((TextView) activity.findViewById(R.id.PersonalTotalKillScoreText)).getText().toString());
		// Ace has 7 kills and martyr 3, and the second player 9 and 1. No one beats 3 martyr
		// kills, so the martyr rank is 1; 9 beats 7, so the total rank is 2.
		assertEquals("3", ((TextView) activity.findViewById(R.id.PersonalMartyrScoreText)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.PersonalMartyrRankingText)).getText().toString());
		assertEquals("2", ((TextView) activity.findViewById(R.id.PersonalRankingText)).getText().toString());
		// The player's code was Unknown, so this start looked the location up once.
		assertEquals("DK", service.getPlayer(token).getCode());
	}

	@Test
	public void startWithTheServerDownStillReachesTheMenu() throws Exception {
		// No server is started here, so every call fails and tearDown has nothing to stop.
		StarFighter activity = Host.start();

		assertNotNull(settings().getString(StarFighter.PREFS_LAST_ERROR, null));
		// When the server cannot be reached, the local player keeps a null token.
		assertNull(StarFighter.getPlayer().getToken());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.MainMenu).getVisibility());
		Host.frames(activity, 10);
	}
}
