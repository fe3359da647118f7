/*
 * Runs a convoy-defence objective. startPreActions takes the position of the first ally that is a
 * SpaceUnit, posts five briefing messages, runs the base pre-actions, then places enemies at fixed
 * offsets from that position. It enlists eight units (five T100, three T105) and adds six T105 to
 * the enemy pool; five of these fourteen are aimed at the player's spaceship. Up to two HUNTER
 * allies are switched to following the spaceship. checkState then completes the objective when the
 * enlisted enemies are gone, and fails it if fewer than two allied transports remain while enemies
 * are still enlisted.
 */
package dk.allerix.starfighter.mission.objectives.firstencounter;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

import java.util.List;

/**
 * Mission objective.
 */
public class ObjectiveDefeatEnemyWaves extends Objective {

	/**
	 * Holds no fields of its own; state, gameThread and spaceship are inherited from Objective.
	 */
	public ObjectiveDefeatEnemyWaves(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	@Override
	public void checkState() {
		// Completion is tested first, so once the enlisted list is empty the transport count is
		// never checked and the objective cannot fail here.
		if (GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		} else {
			// in case fewer than two transports remain, fail the mission
			int transportCounter = 0;
			// The count is rebuilt from the shared ally list on every call, so it always matches
			// the allies enlisted at that moment.
			List<SpaceObject> allies = GameThread.getAllies();
			for (SpaceObject ally : allies) {
				// Allies are matched by id only; each one is counted once, whatever its type.
				if (ally.getId() == SpaceFactory.ALLY_TRANSPORT) {
					transportCounter++;
				}
			}
			// Allies with id 40 are counted. Three of them with two destroyed leaves 1, so state
			// becomes STATE_FAILED.
			if (transportCounter < 2) {
				// An empty ally list gives a count of zero and also fails the objective; with
				// exactly two transports left, the state stays as it was.
				state = STATE_FAILED;
			}
		}
	}

	/**
	 * Only delegates to Objective, with nothing added for this objective.
	 */
	@Override
	public void startPostActions() {
		super.startPostActions();
	}

	@Override
	public void startPreActions() {
		
		// If no ally is a SpaceUnit, the loop below finds nothing and every spawn offset is taken
		// from (0, 0).
		float centerX = 0;
		float centerY = 0;

		// find one ally to center spawning on
		List<SpaceObject> allies = GameThread.getAllies();
		// Stops at the first ally that is a SpaceUnit, so list order decides which unit is the
		// centre.
		for (SpaceObject ally : allies) {
			if (ally instanceof SpaceUnit) {
				centerX = ally.getCenterX();
				centerY = ally.getCenterY();
				break;
			}
		}
		
		// some info messages
		gameThread.addInfo(new Info("The enemy has found our convoy!", 200, InfoType.NORMAL));
		// The five briefing messages are queued in this order before the base pre-actions run.
		gameThread.addInfo(new Info("Waves of enemy fighters are closing in.", 400, InfoType.NORMAL));
		gameThread.addInfo(new Info("Our transports must not be destroyed!", 300, InfoType.NORMAL));
		gameThread.addInfo(new Info("Two HUNTERs will be your wingmen.", 400, InfoType.NORMAL));
		gameThread.addInfo(new Info("Good luck.", 400, InfoType.NORMAL));

		// The centre is read before this call, so the offsets below use ally positions from before
		// the base pre-actions.
		super.startPreActions();

		// spawn enemies offset from the ally position, some of them targeting the player directly
		SpaceUnit enemy = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		// Spawns are offset from the centre: with a centre of (100, 50), this unit starts at
		// (12300, -8150). This unit and enemy4, enemy5, enemy7 and enemy12 get the spaceship as
		// their current enemy.
		enemy.setStartPos(12200 + centerX, centerY - 8200);
		enemy.setCurrentEnemy(spaceship);
		SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		enemy1.setStartPos(12200 + centerX, centerY - 8000);
		SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		enemy2.setStartPos(12000 + centerX, centerY - 8200);
		SpaceUnit enemy3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		enemy3.setStartPos(12000 + centerX, centerY - 8200);
		SpaceUnit enemy4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
		enemy4.setStartPos(12200 + centerX, centerY - 8200);
		enemy4.setCurrentEnemy(spaceship);
		SpaceUnit enemy5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy5.setStartPos(11000 + centerX, centerY - 11000);
		enemy5.setCurrentEnemy(spaceship);
		SpaceUnit enemy6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy6.setStartPos(11000 + centerX, centerY - 1100);
		SpaceUnit enemy7 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy7.setStartPos(11200 + centerX, centerY - 1100);
		enemy7.setCurrentEnemy(spaceship);

		// spawn a bunch of enemies that will come later on
		SpaceUnit enemy8 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		// The six units from here on sit about (4000 to 4200, -4200 to -4000) from the centre,
		// nearer than the enlisted group, but they go into the pool.
		enemy8.setStartPos(4200 + centerX, centerY - 4000);
		SpaceUnit enemy9 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy9.setStartPos(4000 + centerX, centerY - 4200);
		SpaceUnit enemy10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy10.setStartPos(4000 + centerX, centerY - 4200);
		SpaceUnit enemy11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy11.setStartPos(4200 + centerX, centerY - 4000);
		SpaceUnit enemy12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy12.setStartPos(4000 + centerX, centerY - 4200);
		enemy12.setCurrentEnemy(spaceship);
		SpaceUnit enemy13 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		enemy13.setStartPos(4000 + centerX, centerY - 4200);
		
		// let the first two allied fighters follow the player as wingmen
		int allyCounter = 0;
		// Reads the shared ally list again, this time after the base pre-actions have run.
		allies = GameThread.getAllies();
		for (SpaceObject ally : allies) {
			// Only HUNTER allies are picked; any other ally keeps its current state.
			if (ally.getId() != SpaceFactory.HUNTER) {
				continue;
			}
			// Relies on every HUNTER ally being a SpaceUnit, since otherwise this cast throws
			// ClassCastException.
			SpaceUnit wingman = (SpaceUnit) ally;
			// The follow state is made current and then given the spaceship as its target.
			wingman.setCurrentState(wingman.getStateFollow());
			wingman.getStateFollow().setObjToFollow(spaceship);

			allyCounter++;
			// Ends the loop after the second HUNTER; with fewer than two, the loop ends when the
			// list runs out.
			if (allyCounter == 2) {
				break;
			}
		}

		// enlist the enemies
		gameThread.enlistEnemy(enemy);
		// Only the eight enlisted units are seen by checkState, and clearing them completes the
		// objective.
		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy4);
		gameThread.enlistEnemy(enemy5);
		gameThread.enlistEnemy(enemy6);
		gameThread.enlistEnemy(enemy7);
		// These six go into the pool, not the enlisted list, so checkState ignores them while they
		// stay in the pool.
		gameThread.getEnemyPool().add(enemy8);
		gameThread.getEnemyPool().add(enemy9);
		gameThread.getEnemyPool().add(enemy10);
		gameThread.getEnemyPool().add(enemy11);
		gameThread.getEnemyPool().add(enemy12);
		gameThread.getEnemyPool().add(enemy13);
	}

}
