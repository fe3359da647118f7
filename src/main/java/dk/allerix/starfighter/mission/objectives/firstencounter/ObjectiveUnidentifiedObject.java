/*
 * Introduces the intruder. startPreActions spawns one T100 near the first allied SpaceUnit,
 * enlists it, makes it the objective goal and leaves the player's ship with no missiles.
 * checkState completes the stage as soon as that goal is visible on screen. startPostActions then
 * alerts the player with messages and a sound.
 */
package dk.allerix.starfighter.mission.objectives.firstencounter;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

import java.util.Iterator;

public class ObjectiveUnidentifiedObject extends Objective {

	/**
	 * Constructor for ObjectiveUnidentifiedObject.
	 * @param gameThread 
	 * @param description
	 */
	public ObjectiveUnidentifiedObject(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#checkState()
	 */
	public void checkState() {
		//objective conditions
		SpaceObject goal = objectiveGoals.get(0);
		if (goal.isVisibleOnScreen()) {
			state = STATE_COMPLETED;
		}
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#startPostActions()
	 */
	public void startPostActions() {
		//add info
		gameThread.addInfo(new Info("It's an enemy T100! Shoot it down!", 200, InfoType.ALERT));
		gameThread.addInfo(new Info("Don't let it get too close to our convoy.", 200, InfoType.NORMAL));
		gameThread.addInfo(new Info("Otherwise it will report the position of our convoy back to enemy HQ.",
				200, InfoType.NORMAL));
		gameThread.getStarFighter().playGameSound(StarFighter.SOUND_ALERT);
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#startPreActions()
	 */
	public void startPreActions() {
		super.startPreActions();

		// The position stays at (0,0) if no ally is a SpaceUnit.
		float allyX = 0f;
		float allyY = 0f;
		Iterator<SpaceObject> i = GameThread.getAllies().iterator();
		while (i.hasNext()) {
			SpaceObject ally = i.next();
			if(ally instanceof SpaceUnit){
				allyX = ally.getCenterX();
				allyY = ally.getCenterY();
				break;
			}
		}
		

		SpaceUnit intruder = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		// With the ally at (1000, 2000), the intruder starts at (7100, -4035).
		intruder.setStartPos(allyX + 6100f , allyY + -6035f);
		gameThread.enlistEnemy(intruder);
		//add objective goal
		objectiveGoals.add(intruder);

		// The ship has no missiles from here on. ObjectiveReturnToConvoy and ObjectiveGetRepairs
		// each set the count back to five.
		spaceship.setMissilesAvailable(0);
	}

}
