/*
 * Runs the escape stage, where the convoy must reach the home planet while enemies keep arriving.
 * startPreActions bases spawn positions on the first allied transport. It enlists three units at
 * once, queues eighteen in the game thread's enemy pool, and stores the MARS structure from the
 * current background as homePlanet and as an objective goal. checkState, polled afterwards, counts
 * the allies near homePlanet to decide completion or failure. Otherwise it releases pooled enemies
 * every 1000 calls, so the wave arrives gradually. startPostActions only adds the closing
 * messages.
 */
package dk.allerix.starfighter.mission.objectives.firstencounter;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundSpace;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceStructure;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.util.Calculator;

import java.util.Iterator;
import java.util.List;

public class ObjectiveEscapeToHomePlanet extends Objective {

	/**
	 * Assigned only in startPreActions, so checkState must not run before it.
	 */
	private SpaceStructure homePlanet;
	/**
	 * Counts the checkState calls that end in neither completion nor failure since the last pool
	 * release.
	 */
	private int timeCounter;

	public ObjectiveEscapeToHomePlanet(GameThread gameThread,
			String description) {
		super(gameThread, description);
	}

	public void checkState() {
		// objective conditions
		List<SpaceObject> allies = GameThread.getAllies();
		Iterator<SpaceObject> i = allies.iterator();
		int homeCounter = 0;
		while (i.hasNext()) {
			SpaceObject spaceObject = i.next();
			// Coordinates are truncated to int before the distance call. An ally less than 500
			// from the planet centre counts as home.
			int dist = Calculator.calculateDistance((int) homePlanet.getCenterX(),
					(int) homePlanet.getCenterY(), (int) spaceObject.getCenterX(),
					(int) spaceObject.getCenterY());
			if (dist < 500) {
				homeCounter++;
			}
		}
		// This is tested before the size check, so the stage completes when every remaining ally
		// is home even if fewer than four are left. An empty ally list also completes it, since 0
		// equals 0.
		if (homeCounter == allies.size()) {
			state = STATE_COMPLETED;
		} else if (allies.size() < 4) {
			state = STATE_FAILED;
		} else {
			// release another enemy from the pool every 1000 ticks
			if (timeCounter == 1000) {
				gameThread.enlistEnemyFromPool();
				timeCounter = 0;
			}
			
			timeCounter++;
		}
	}

	public void startPostActions() {
		super.startPostActions();
		// add info
		gameThread.addInfo(new Info("You must try to escape to our homeplanet.",
				300, InfoType.NORMAL));
		gameThread.addInfo(new Info("The convoy will be safe there.",
				300, InfoType.NORMAL));
	}

	public void startPreActions() {
		float baseX = 0f;
		float baseY = 0f;
		// If no ally has the transport id, this stays null and spawns are placed relative to
		// (0,0).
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
		
		gameThread.addInfo(new Info("You must try to escape to our homeplanet.", 300,
				InfoType.NORMAL));
		gameThread.addInfo(new Info("The convoy will follow you.", 300,
				InfoType.NORMAL));

		super.startPreActions();

		// Offsets are added to the transport centre; a transport at (1000, 2000) puts this fighter
		// at (6200, -3200). Several units share a start point, such as carrier and wingman2 at
		// +5000, -5200. The transport is the target for fighter, wingman2, missileboat,
		// missileWingman1 and missileboat2. The player's ship is the target for carrier,
		// wingman1a, missilewingman2, carrierlast, carrierlastwing2 and carrierlastwing2b. The
		// other units get no explicit target.
		SpaceUnit fighter = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		fighter.setStartPos(baseX + 5200f, baseY + -5200f);
		fighter.setCurrentEnemy(transportShip);

		SpaceUnit wingman1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		wingman1.setStartPos(baseX + 5200f, baseY + -5000f);

		SpaceUnit wingman2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		wingman2.setStartPos(baseX + 5000f, baseY + -5200f);
		wingman2.setCurrentEnemy(transportShip);

		SpaceUnit carrier = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		carrier.setStartPos(baseX + 5000f, baseY + -5200f);
		carrier.setCurrentEnemy(spaceship);

		SpaceUnit wingcarrier = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		wingcarrier.setStartPos(baseX + 5200f, baseY + -5200f);

		SpaceUnit missileboat = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		missileboat.setStartPos(baseX + 5000f, baseY + -3000f);
		missileboat.setCurrentEnemy(transportShip);
		
		SpaceUnit missileWingman1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		missileWingman1.setStartPos(baseX + 3000f, baseY + -4000f);
		missileWingman1.setCurrentEnemy(transportShip);
		
		SpaceUnit missileWingman2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		missileWingman2.setStartPos(baseX + 3200f, baseY + -4100f);
		

		SpaceUnit fighter2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		fighter2.setStartPos(baseX + 4200f, baseY + -3000f);

		SpaceUnit wingman1a = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		wingman1a.setStartPos(baseX + 2000f, baseY + -2200f);
		wingman1a.setCurrentEnemy(spaceship);

		SpaceUnit missileboat2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		missileboat2.setStartPos(baseX + 3000f, baseY + -3200f);
		missileboat2.setCurrentEnemy(transportShip);
		// wing 1
		SpaceUnit missilewingman1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		missilewingman1.setStartPos(baseX + 3200f, baseY + -3000f);

		// wing 2
		SpaceUnit missilewingman2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		missilewingman2.setStartPos(baseX + 3000f, baseY + -3200f);
		missilewingman2.setCurrentEnemy(spaceship);

		SpaceUnit fighter5thline = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		fighter5thline.setStartPos(baseX + 4000f, baseY + -4200f);

		SpaceUnit carrierlast = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		carrierlast.setStartPos(baseX + 3000f, baseY + -3200f);
		carrierlast.setCurrentEnemy(spaceship);
		// wing 1
		SpaceUnit carrierlastwing1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		carrierlastwing1.setStartPos(baseX + 4000f, baseY + -4200f);

		// wing 2
		SpaceUnit carrierlastwing2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		carrierlastwing2.setStartPos(baseX + 3000f, baseY + -3200f);
		carrierlastwing2.setCurrentEnemy(spaceship);
		
		SpaceUnit carrierlastwing1a = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		carrierlastwing1a.setStartPos(baseX + 4000f, baseY + -4200f);
		SpaceUnit carrierlastwing2a = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		carrierlastwing2a.setStartPos(baseX + 4000f, baseY + -4200f);

		// wing 2
		SpaceUnit carrierlastwing2b = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T100);
		carrierlastwing2b.setStartPos(baseX + 3000f, baseY + -3200f);
		carrierlastwing2b.setCurrentEnemy(spaceship);
		
		SpaceUnit carrierlastwing1b = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		carrierlastwing1b.setStartPos(baseX + 4000f, baseY + -4200f);
		

		// enlist fighters
		gameThread.enlistEnemy(fighter);
		gameThread.enlistEnemy(wingman1);
		gameThread.enlistEnemy(wingman2);
		gameThread.getEnemyPool().add(carrier);
		gameThread.getEnemyPool().add(wingcarrier);
		gameThread.getEnemyPool().add(missileboat);
		gameThread.getEnemyPool().add(missileWingman1);
		gameThread.getEnemyPool().add(missileWingman2);
		
		
		gameThread.getEnemyPool().add(fighter2);
		gameThread.getEnemyPool().add(wingman1a);
		gameThread.getEnemyPool().add(missileboat2);
		gameThread.getEnemyPool().add(missilewingman1);
		gameThread.getEnemyPool().add(missilewingman2);
		
		gameThread.getEnemyPool().add(fighter5thline);
		gameThread.getEnemyPool().add(carrierlast);		
		gameThread.getEnemyPool().add(carrierlastwing1);
		gameThread.getEnemyPool().add(carrierlastwing2);		
		gameThread.getEnemyPool().add(carrierlastwing1a);
		gameThread.getEnemyPool().add(carrierlastwing2a);
		gameThread.getEnemyPool().add(carrierlastwing2b);
		gameThread.getEnemyPool().add(carrierlastwing1b);
		
		// add goal
		BackgroundSpace background = (BackgroundSpace) GameThread.getCurrentBackground();
		SpaceStructure[] structures = background.getSpaceStructures();
		homePlanet = find(SpaceFactory.MARS,
				structures);
		objectiveGoals.add(homePlanet);
	}
}
