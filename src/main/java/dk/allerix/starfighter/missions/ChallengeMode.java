/*
 * Plays twelve wave objectives back to back in space, then ends the game in victory. begin sets up
 * the shared world, background, colour and music. It makes wave 1 the current objective and queues
 * waves 2 to 12. The base checkObjectives moves each wave through its states and pulls the next
 * wave from the front of the queue. The override here checks whether anything is left.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave1;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave10;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave11;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave12;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave2;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave3;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave4;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave5;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave6;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave7;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave8;
import dk.allerix.starfighter.mission.objectives.challenge.ObjectiveWave9;
import dk.allerix.starfighter.model.BackgroundSpace;

/**
 * Twelve waves played in order. When the last one completes, the state is STATE_GAME_VICTORY.
 */
public class ChallengeMode extends GameState {

	public ChallengeMode() {}


	
	@Override
	public void begin(GameThread gameThread) {
		// The field is set before anything else because the base checkObjectives later uses it for
		// sounds.
		this.gameThread = gameThread;
		// super.begin runs gameThread.init, creates the hero and sets spaceFactory. The background
		// needs that factory, and the wave constructors read the hero through
		// GameThread.getSpaceship, so both must come after this call.
		super.begin(gameThread);
		GameThread.setCurrentBackground(new BackgroundSpace(spaceFactory));
		backgroundColor = Color.BLACK;
		gameThread.getStarFighter().playMusic(StarFighter.MUSIC_SPACE);

		// objective 1
		currentObjective = new ObjectiveWave1(gameThread, "Wave 1");
		
		// all other objectives
		objectivesToComplete.add(new ObjectiveWave2(gameThread, "Wave 2"));
		// Queue order is play order, because the base class always takes index 0 next.
		objectivesToComplete.add(new ObjectiveWave3(gameThread, "Wave 3"));
		objectivesToComplete.add(new ObjectiveWave4(gameThread, "Wave 4"));
		objectivesToComplete.add(new ObjectiveWave5(gameThread, "Wave 5"));
		objectivesToComplete.add(new ObjectiveWave6(gameThread, "Wave 6"));

		objectivesToComplete.add(new ObjectiveWave7(gameThread, "Wave 7"));
		objectivesToComplete.add(new ObjectiveWave8(gameThread, "Wave 8"));
		objectivesToComplete.add(new ObjectiveWave9(gameThread, "Wave 9"));
		objectivesToComplete.add(new ObjectiveWave10(gameThread, "Wave 10"));
		objectivesToComplete.add(new ObjectiveWave11(gameThread, "Wave 11"));
		
		objectivesToComplete.add(new ObjectiveWave12(gameThread, "Wave 12"));
	}
	
	@Override
	public void checkObjectives() {
		super.checkObjectives();
		// currentObjective becomes null only when the last wave completes with an empty queue. A
		// failed wave sets game over in the base class and never reaches this branch.
		if(currentObjective == null) {
			GameThread.setState(GameThread.STATE_GAME_VICTORY);
		}
	}

	

}
