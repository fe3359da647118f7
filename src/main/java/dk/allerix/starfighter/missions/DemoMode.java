/*
 * Runs a self-playing demo that restarts itself forever, switching between space and planet
 * scenery on each run. The hero is not enlisted as an ally in this mode.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.demo.ObjectiveDemo;
import dk.allerix.starfighter.model.BackgroundCloud;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.BackgroundSpace;

import java.util.Random;

public class DemoMode extends GameState {

	private Random rnd = new Random();
	
	/**
	 * nextInt(2) yields 0 or 1, so the first run starts in space with one-in-two odds.
	 */
	private boolean space = rnd.nextInt(2) != 1;

	
	public DemoMode() {}


	
	@Override
	public void begin(GameThread gameThread) {
		this.gameThread = gameThread;
		super.begin(gameThread);
		
		currentObjective = new ObjectiveDemo(gameThread, "DEMO MODE", space);
		
		if(space) {
			GameThread.setCurrentBackground(new BackgroundSpace(spaceFactory));
			backgroundColor = Color.BLACK;
			// The flag is flipped so that the next call to begin shows the other scenery.
			space = false;		
		} else {
			GameThread.setCurrentBackground(new BackgroundPlanet(spaceFactory));
			GameThread.setCurrentForeground(new BackgroundCloud(spaceFactory));
			backgroundColor = Color.parseColor("#d1a885");
			space = true;
		}
	

		gameThread.getStarFighter().playMusic(StarFighter.MUSIC_INTRO);
		
	}
	
	@Override
	public void checkObjectives() {
		super.checkObjectives();
		if(currentObjective == null) {
			// No further objectives are queued, so the demo objective completing leads straight
			// here. Beginning the current game state again rebuilds the world and swaps the
			// scenery.
			GameThread.getCurrentGameState().begin(gameThread);
		}
	}

	

}
