/*
 * Sends the player to an allied transport for resupply. startPreActions gives the first ally with
 * the transport id an Indicator and makes it an objective goal. checkState completes the stage
 * when the player's ship comes within 40 units of any transport still carrying an indicator.
 * startPostActions then adds the reward message and restocks the ship.
 */
package dk.allerix.starfighter.mission.objectives.firstencounter;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Indicator;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.util.Calculator;

import java.util.Iterator;
import java.util.List;

public class ObjectiveGetRepairs extends Objective {

	/**
	 * Constructor for ObjectiveGetRepairs.
	 * @param gameThread 
	 * @param description
	 */
	public ObjectiveGetRepairs(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#checkState()
	 */
	public void checkState() {
		//objective conditions
		Iterator<SpaceObject> i = GameThread.getAllies().iterator();
		while (i.hasNext()) {
			SpaceObject spaceObject = i.next();
			if (spaceObject.getId() == SpaceFactory.ALLY_TRANSPORT) {
				SpaceUnit transport = (SpaceUnit) spaceObject;
				// The indicator acts as the not-yet-visited flag, and clearing it below stops the
				// transport from triggering again. Any transport with an indicator qualifies, not
				// only the one marked in startPreActions.
				if(transport.getIndicator() != null) {
					int dist = Calculator.calculateDistance((int)spaceship.getCenterX(), (int)spaceship.getCenterY(), (int)spaceObject.getCenterX(), (int)spaceObject.getCenterY());
					// The distance is measured between truncated int centres, so the ship must be
					// less than 40 units from the transport's centre.
					if(dist < 40) {
						//at transport
						state = STATE_COMPLETED;
						transport.setIndicator(null);
					}
				}
			}
		}	
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#startPostActions()
	 */
	public void startPostActions() {
		super.startPostActions();
		// add info and resupply the player's ship
		gameThread.addInfo(new Info("You have received some repair, ammo and fuel.", 300, InfoType.NORMAL));
		// The missile count is set to 5 rather than increased, while hull and rounds are increased
		// by the given amounts.
		spaceship.setMissilesAvailable(5);
		spaceship.addHull(25);
		spaceship.addRounds(250);
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#startPreActions()
	 */
	public void startPreActions() {
		// add info
		gameThread.addInfo(new Info(
				"One of our transportships has some repair, ammo and fuel ready for you.", 400, InfoType.NORMAL));
		gameThread.addInfo(new Info("Fly close to it - to get it.", 200, InfoType.NORMAL));
		super.startPreActions();
		//find transport ship
		List<SpaceObject> allies = GameThread.getAllies();
		Iterator<SpaceObject> i = allies.iterator();
		while (i.hasNext()) {
			SpaceObject spaceObject = i.next();
			if (spaceObject.getId() == SpaceFactory.ALLY_TRANSPORT) {
				SpaceUnit transport = (SpaceUnit) spaceObject;
				//add indicator to this transport
				transport.setIndicator(new Indicator("Get close to receive supplies and repair."));
				//make the transport ship a goal
				objectiveGoals.add(transport);
				// Only the first matching ally gets the indicator and becomes the goal.
				break;
			}
		}
	}

}
