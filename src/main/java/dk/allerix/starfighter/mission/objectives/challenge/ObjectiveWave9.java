/*
 * Sets up a later challenge wave and decides when it is done. startPreActions runs the base
 * pre-actions, then enlists nine units (seven T100, two B100) and adds eleven (seven T105, four
 * B105) to the enemy pool. It also enlists two HUNTER allies, posts a message and adds six
 * missiles to a mothership whose hull is above zero. checkState sets STATE_COMPLETED whenever the
 * enlisted enemy list is empty and does not look at the pool.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * Challenge mission wave 9 objective.
 */
public class ObjectiveWave9 extends Objective {

	/**
	 * Holds no fields; all objective state is inherited from Objective.
	 */
	public ObjectiveWave9(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * Only the enlisted enemy list is checked, not the enemy pool. STATE_COMPLETED is set on every
	 * check while that list is empty.
	 */
	@Override
	public void checkState() {
		// While enemies remain the state is not touched, so an earlier value stands until the list
		// is empty.
		if (GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}
	}

	/**
	 * Only delegates to Objective, with nothing added for this wave.
	 */
	@Override
	public void startPostActions() {
		super.startPostActions();
	}
	
	@Override
	public void startPreActions() {
		// Runs the base pre-actions before this wave builds any units.
		super.startPreActions();

		// spawn some basic enemy ships right away
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.T100);
		// The first enlisted group is three T100 in the region x 4000 to 4850, y -5200 to -4000,
		// with two B100 placed nearby.
		enemy.setStartPos(4000, -4000);
		SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.T100);
		enemy1.setStartPos(4850, -5200);
		SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.T100);
		enemy2.setStartPos(4100, -4850);

		SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.B100);
		enemy3.setStartPos(5200, -4050);
		SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.B100);
		enemy4.setStartPos(3000, -3150);

		// A second enlisted group of four T100 sits on the positive-y side, with y from 1900 to
		// 2900; enemy6 and enemy7 share the start point (5300, 2900).
		SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.T100);
		enemy5.setStartPos(3400, 2850);
		SpaceObject enemy6 = SpaceFactory.create(SpaceFactory.T100);
		enemy6.setStartPos(5300, 2900);
		SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
		enemy7.setStartPos(5300, 2900);
		SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
		enemy8.setStartPos(4300, 1900);

		// make enemies for later waves
		SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T105);
		// The pooled T105 and B105 units are spread across the map, with x from -5300 to 3300 and
		// y from -5900 to 5900, unlike the enlisted groups, which all have x of 3000 or more.
		enemy9.setStartPos(3300, -2900);
		SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T105);
		enemy10.setStartPos(-5300, -2900);
		SpaceObject enemy11 = SpaceFactory.create(SpaceFactory.T105);
		enemy11.setStartPos(1300, 5900);

		SpaceObject enemy12 = SpaceFactory.create(SpaceFactory.B105);
		enemy12.setStartPos(3300, -4900);
		SpaceObject enemy13 = SpaceFactory.create(SpaceFactory.B105);
		enemy13.setStartPos(2300, -2900);

		SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.T105);
		enemy14.setStartPos(-1300, -5900);
		SpaceObject enemy15 = SpaceFactory.create(SpaceFactory.T105);
		enemy15.setStartPos(-2300, -1900);
		SpaceObject enemy16 = SpaceFactory.create(SpaceFactory.T105);
		enemy16.setStartPos(300, 3900);

		SpaceObject enemy17 = SpaceFactory.create(SpaceFactory.B105);
		enemy17.setStartPos(1300, -4900);
		SpaceObject enemy18 = SpaceFactory.create(SpaceFactory.B105);
		enemy18.setStartPos(1300, -3900);
		SpaceObject enemy19 = SpaceFactory.create(SpaceFactory.T105);
		enemy19.setStartPos(0, -2900);

		// Both HUNTERs start close to the origin, at (80, 200) and (100, 60).
		SpaceObject ally1 = SpaceFactory.create(SpaceFactory.HUNTER);
		ally1.setStartPos(80, 200);
		SpaceObject ally2 = SpaceFactory.create(SpaceFactory.HUNTER);
		ally2.setStartPos(100, 60);

		// These nine enlisted units are the only enemies checkState waits on; clearing them is
		// enough for STATE_COMPLETED.
		gameThread.enlistEnemy(enemy);
		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy4);
		gameThread.enlistEnemy(enemy5);
		gameThread.enlistEnemy(enemy6);
		gameThread.enlistEnemy(enemy7);
		gameThread.enlistEnemy(enemy8);
		// The eleven units placed here are outside getEnemies, so checkState does not count them
		// while they stay in the pool.
		gameThread.getEnemyPool().add(enemy9);
		gameThread.getEnemyPool().add(enemy10);
		gameThread.getEnemyPool().add(enemy11);
		gameThread.getEnemyPool().add(enemy12);
		gameThread.getEnemyPool().add(enemy13);
		gameThread.getEnemyPool().add(enemy14);
		gameThread.getEnemyPool().add(enemy15);
		gameThread.getEnemyPool().add(enemy16);
		gameThread.getEnemyPool().add(enemy17);
		gameThread.getEnemyPool().add(enemy18);
		gameThread.getEnemyPool().add(enemy19);

		// two allied fighters join
		gameThread.enlistAlly(ally1);
		// Two allies join this wave, compared with four in wave 8.
		gameThread.enlistAlly(ally2);
		gameThread.addInfo(new Info("Reinforcements have arrived.", 200, InfoType.NORMAL));

		// give some missiles
		if (GameThread.getMothership().getHull() > 0) {
			// Runs only when the mothership's hull is above zero; at zero or below it gets no
			// missiles.
			GameThread.getMothership().addMissiles(6);
		}
	}

}
