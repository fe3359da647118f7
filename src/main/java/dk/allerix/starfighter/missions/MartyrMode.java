/*
 * Survival mode that runs four martyr levels in a loop and counts kills. Each level receives this
 * mode, so it can call addKill. addKill republishes the objective text with the running count.
 * When level 4 completes, the current game state is begun again. begin never resets killCounter,
 * so the count carries over if the same instance is begun again.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.martyr.ObjectiveMartyrLevel1;
import dk.allerix.starfighter.mission.objectives.martyr.ObjectiveMartyrLevel2;
import dk.allerix.starfighter.mission.objectives.martyr.ObjectiveMartyrLevel3;
import dk.allerix.starfighter.mission.objectives.martyr.ObjectiveMartyrLevel4;
import dk.allerix.starfighter.model.BackgroundSpace;

public class MartyrMode extends GameState {

	private int killCounter;
	
	public MartyrMode() {}


	
	@Override
	public void begin(GameThread gameThread) {
		this.gameThread = gameThread;
		super.begin(gameThread);
		GameThread.setCurrentBackground(new BackgroundSpace(spaceFactory));
		backgroundColor = Color.BLACK;
		gameThread.getStarFighter().playMusic(StarFighter.MUSIC_MARTYR);

		// objective 1
		currentObjective = new ObjectiveMartyrLevel1(gameThread, "Become a Martyr!", this);
		
		// all other objectives
		objectivesToComplete.add(new ObjectiveMartyrLevel2(gameThread, "Become a Martyr!", this));
		objectivesToComplete.add(new ObjectiveMartyrLevel3(gameThread, "Become a Martyr!", this));
		objectivesToComplete.add(new ObjectiveMartyrLevel4(gameThread, "Become a Martyr!", this));
	}
	
	@Override
	public void checkObjectives() {
		super.checkObjectives();
		if(currentObjective == null) {
			// The queue is empty after level 4, so this restarts at level 1 with a freshly
			// initialised world.
			GameThread.getCurrentGameState().begin(gameThread);
		}
	}

	

	public int getKillCounter() {
		return killCounter;
	}

	public void addKill() {
		killCounter++;
		// On the third kill, for example, the objective text becomes "Become a Martyr!, Kills: 3".
		// A null currentObjective here would throw.
		sendObjectiveMessage(true,  currentObjective.getDescription() + ", Kills: " + killCounter);
	}

}
