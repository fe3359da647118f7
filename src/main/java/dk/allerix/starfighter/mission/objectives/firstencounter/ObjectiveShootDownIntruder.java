/*
 * Tracks the fight with the intruder. checkState completes the stage once the enemy list is empty.
 * It fails the stage whenever any enemy is within 2500 units of the second entry in the ally list.
 * startPostActions adds three follow-up messages.
 */
package dk.allerix.starfighter.mission.objectives.firstencounter;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.util.Calculator;

import java.util.Iterator;

public class ObjectiveShootDownIntruder extends Objective {

	/**
	 * Constructor for ObjectiveShootDownIntruder.
	 * @param gameThread 
	 * @param description
	 */
	public ObjectiveShootDownIntruder(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#checkState()
	 */
	public void checkState() {
		//objective conditions
		if(GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}else {
			Iterator<SpaceObject> i = GameThread.getEnemies().iterator();
			while (i.hasNext()) {
				SpaceObject spaceObject = i.next();
				// Distance is always measured to the ally at index 1, so the ally list must have
				// at least two entries whenever enemies exist.
				SpaceObject ally = GameThread.getAllies().get(1);
				int dist = Calculator.calculateDistance((int) spaceObject.getCenterX(),
						(int) spaceObject.getCenterY(), (int) ally.getCenterX(), (int) ally
								.getCenterY());
				// Each enemy in range adds its own alert, and this repeats on every call while it
				// stays close.
				if (dist < 2500) {
					state = STATE_FAILED;
					gameThread.addInfo(new Info("Objective failed: Enemy spotted our convoy.",
							200, InfoType.ALERT));
				}
			}
		}
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#startPostActions()
	 */
	public void startPostActions() {
		super.startPostActions();
		//add info
		gameThread.addInfo(new Info(
				"Good work! You've made your first kill.",
				200, InfoType.NORMAL));
		gameThread.addInfo(new Info(
				"The T100 must have been scouting after our convoy.",
				300, InfoType.NORMAL));
		gameThread.addInfo(new Info(
				"Our guess is, that they will send out a patrol to find out what happened to their scout.", 400, InfoType.NORMAL));
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#startPreActions()
	 */
	public void startPreActions() {
		//nothing to do here
	}

}
