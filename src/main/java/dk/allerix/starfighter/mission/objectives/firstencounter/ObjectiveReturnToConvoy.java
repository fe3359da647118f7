/*
 * Sends the player back to an allied transport to pick up missiles. startPreActions tags the first
 * ally with the transport id with an Indicator but adds no objective goal. checkState completes
 * the stage once the player's ship is less than 40 units from a transport that still has an
 * indicator, and clears that indicator. startPostActions then gives the ship five missiles.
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

public class ObjectiveReturnToConvoy extends Objective {

	/**
	 * Constructor for ObjectiveReturnToConvoy.
	 * @param gameThread 
	 * @param description
	 */
	public ObjectiveReturnToConvoy(GameThread gameThread, String description) {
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
				// Transports without an indicator are ignored. Any transport with an indicator
				// qualifies, including one given an indicator in ObjectiveGetRepairs.
				if(transport.getIndicator() != null) {
					int dist = Calculator.calculateDistance((int)spaceship.getCenterX(), (int)spaceship.getCenterY(), (int)spaceObject.getCenterX(), (int)spaceObject.getCenterY());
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
		// add info and equip missiles
		gameThread.addInfo(new Info("You have received missiles.", 300, InfoType.NORMAL));
		// The count is set, not added to, so the ship ends with exactly five missiles whatever it
		// had before.
		spaceship.setMissilesAvailable(5);
	}

	/**
	 * @see dk.allerix.starfighter.missions.Objective#startPreActions()
	 */
	public void startPreActions() {
		// add info
		gameThread.addInfo(new Info(
				"One of our transportships has some missiles ready for you.", 400, InfoType.NORMAL));
		gameThread.addInfo(new Info("Fly close to it - to equip the missiles", 200, InfoType.NORMAL));
		super.startPreActions();
		//find transport ship
		Iterator<SpaceObject> i = GameThread.getAllies().iterator();
		while (i.hasNext()) {
			SpaceObject spaceObject = i.next();
			if (spaceObject.getId() == SpaceFactory.ALLY_TRANSPORT) {
				SpaceUnit transport = (SpaceUnit) spaceObject;
				//add indicator to this transport
				transport.setIndicator(new Indicator("Get close to receive missiles."));
				// The loop stops after the first transport, so only one is marked.
				break;
			}
		}
	}

}
