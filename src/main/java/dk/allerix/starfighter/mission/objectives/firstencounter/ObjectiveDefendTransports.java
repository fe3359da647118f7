/*
 * Runs the convoy-defence stage. startPreActions finds the first allied transport and spawns enemy
 * units at fixed offsets from it. Six of them are enlisted at once and eight are placed in the
 * game thread's enemy pool. It also switches HUNTER and AVENGER allies to their engage state.
 * checkState is then polled: it fails the stage once no transport is left while enemies remain,
 * and completes it when the enemy list is empty. startPostActions sets every allied SpaceUnit to
 * follow the player's ship defensively.
 */
package dk.allerix.starfighter.mission.objectives.firstencounter;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

import java.util.Iterator;

public class ObjectiveDefendTransports extends Objective {

	public ObjectiveDefendTransports(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	public void checkState() {
		// objective conditions
		if (!GameThread.getEnemies().isEmpty()) {
			Iterator<SpaceObject> i = GameThread.getAllies().iterator();
			int transportCounter = 0;
			while (i.hasNext()) {
				SpaceObject spaceObject = i.next();
				if(spaceObject.getId() == SpaceFactory.ALLY_TRANSPORT) {
					transportCounter++;
				}
			}
			// The stage fails only when no ally with the transport id is left. One survivor keeps
			// it running, with state left untouched.
			if (transportCounter < 1) {
				
				state = STATE_FAILED;
			}
		} else {
			state = STATE_COMPLETED;
		}
	}
	
	public void startPostActions() {
		super.startPostActions();
		// add info
		gameThread.addInfo(new Info("You must try to escape to our homeplanet.",
				300, InfoType.NORMAL));
		gameThread.addInfo(new Info("The rest of the convoy will be safe there.",
				300, InfoType.NORMAL));
		
		// Allies that are not SpaceUnit instances are skipped and keep their current behaviour.
		Iterator<SpaceObject> i = GameThread.getAllies().iterator();
		while (i.hasNext()) {
			SpaceObject spaceObject = i.next();
			if(spaceObject instanceof SpaceUnit){
				SpaceUnit ally = (SpaceUnit) spaceObject;
				ally.setCurrentState(ally.getStateFollow());
				//make allies defensive while following the player
				ally.getStateFollow().setDefensive(true);
				// spaceship is the field inherited from Objective, so the whole group trails the
				// player's ship.
				ally.getStateFollow().setObjToFollow(spaceship);
			}
		}
	}

	public void startPreActions() {
		float baseX = 0f;
		float baseY = 0f;
		// If no ally has the transport id, this stays null and the base stays at (0,0). Spawns are
		// then placed relative to the origin, and the missile boats get a null target.
		SpaceObject transportShip = null;
		Iterator<SpaceObject> i = GameThread.getAllies().iterator();
		while (i.hasNext()) {
			SpaceObject spaceObject = i.next();
			if (spaceObject.getId() == SpaceFactory.ALLY_TRANSPORT) {
				baseX = spaceObject.getCenterX();
				baseY = spaceObject.getCenterY();
				transportShip = spaceObject;
				break;
			}
		}
		

		gameThread.addInfo(new Info("Enemy B100s closing in. They carry missiles!",
				200, InfoType.NORMAL));
		gameThread.addInfo(new Info("They're going after our transports!",
				400, InfoType.NORMAL));

		super.startPreActions();

		// Each start position is the transport centre plus a fixed offset; with the transport at
		// (1000, 2000) this fighter starts at (13200, -6200). Only some units get an explicit
		// target: the player's ship for fighter, carrier and carrierlast, and the transport for
		// both missile boats.
		SpaceUnit fighter = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		fighter.setStartPos(baseX + 12200f, baseY + -8200f);
		fighter.setCurrentEnemy(spaceship);

		SpaceUnit wingman1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		wingman1.setStartPos(baseX + 12200f, baseY + -8000f);

		SpaceUnit wingman2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		wingman2.setStartPos(baseX + 12000f, baseY + -8200f);

		SpaceUnit carrier = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		carrier.setStartPos(baseX + 12000f, baseY + -8200f);
		carrier.setCurrentEnemy(spaceship);

		SpaceUnit wingcarrier = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		wingcarrier.setStartPos(baseX + 12200f, baseY + -8200f);

		SpaceUnit missileboat = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.B105);
		missileboat.setStartPos(baseX + 11000f, baseY + -11000f);
		missileboat.setCurrentEnemy(transportShip);

		SpaceUnit missileWingman1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		missileWingman1.setStartPos(baseX + 11000f, baseY + -11000f);

		SpaceUnit missileWingman2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		missileWingman2.setStartPos(baseX + 11200f, baseY + -10100f);

		SpaceUnit fighter2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		fighter2.setStartPos(baseX + 8200f, baseY + -8000f);
		

		SpaceUnit wingman1a = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		wingman1a.setStartPos(baseX + 8000f, baseY + -8200f);

		// MISSILE BOAT 2
		SpaceUnit missileboat2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.B105);
		missileboat2.setStartPos(baseX + 8000f, baseY + -8200f);
		missileboat2.setCurrentEnemy(transportShip);

		SpaceUnit missilewingman = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		missilewingman.setStartPos(baseX + 8200f, baseY + -8000f);
		

		SpaceUnit carrierlast = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.B105);
		carrierlast.setStartPos(baseX + 6000f, baseY + -8200f);
		carrierlast.setCurrentEnemy(spaceship);
		
		SpaceUnit fighter5thline = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		fighter5thline.setStartPos(baseX + 4000f, baseY + -4200f);
		

		//switch allies with id 10 or 20 to engage mode
		i = GameThread.getAllies().iterator();
		while (i.hasNext()) {
			SpaceObject spaceObject = i.next();
			if (spaceObject.getId() == SpaceFactory.HUNTER
					|| spaceObject.getId() == SpaceFactory.AVENGER) {
				SpaceUnit ally = (SpaceUnit) spaceObject;
				ally.setCurrentState(ally.getStateEngage());
			}
		}

		// enlist fighters
		gameThread.enlistEnemy(fighter);
		gameThread.enlistEnemy(wingman1);
		gameThread.enlistEnemy(wingman2);
		gameThread.enlistEnemy(carrier);
		gameThread.enlistEnemy(wingcarrier);
		gameThread.enlistEnemy(missileboat);

		gameThread.getEnemyPool().add(missileWingman1);
		gameThread.getEnemyPool().add(missileWingman2);
		gameThread.getEnemyPool().add(fighter2);
		gameThread.getEnemyPool().add(wingman1a);
		gameThread.getEnemyPool().add(missileboat2);
		gameThread.getEnemyPool().add(missilewingman);
		gameThread.getEnemyPool().add(carrierlast);
		gameThread.getEnemyPool().add(fighter5thline);
	}

}
