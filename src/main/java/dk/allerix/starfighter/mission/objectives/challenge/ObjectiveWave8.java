/*
 * Sets up one wave of a challenge mission and decides when it is done. startPreActions runs the
 * base pre-actions, then enlists eight enemy transports, adds seven B100, B105 and elite units to
 * the enemy pool, enlists four allies, posts a message and gives the mothership six missiles if
 * its hull is above zero. checkState reads only the enlisted enemy list that startPreActions
 * filled, so the pooled units never hold back completion while they stay in the pool.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * Challenge mission wave 8 objective.
 */
public class ObjectiveWave8 extends Objective {

	/**
	 * Keeps no state of its own: the objective's state field and the gameThread used by
	 * startPreActions both come from Objective.
	 */
	public ObjectiveWave8(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * Only the enlisted enemy list is checked, not the enemy pool. STATE_COMPLETED is set on every
	 * check while that list is empty.
	 */
	@Override
	public void checkState() {
		// There is no else branch, so while enemies remain the state is left as it was, and this
		// method never moves the objective back out of STATE_COMPLETED.
		if (GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}
	}

	/**
	 * Only delegates to Objective and adds no actions of its own for this wave.
	 */
	@Override
	public void startPostActions() {
		super.startPostActions();
	}
	
	@Override
	public void startPreActions() {
		// The base pre-actions run before any unit is created or enlisted here.
		super.startPreActions();

		// spawn some basic enemy ships right away
		SpaceObject enemy = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		// The eight transports are packed into one corner of the map, with x from -5900 to -5000
		// and y from -5850 to -5050.
		enemy.setStartPos(-5500, -5300);
		SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		enemy1.setStartPos(-5785, -5400);
		SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		enemy2.setStartPos(-5900, -5850);
		SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		enemy3.setStartPos(-5200, -5050);
		SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		enemy4.setStartPos(-5000, -5500);
		SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		enemy5.setStartPos(-5850, -5500);
		SpaceObject enemy6 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		enemy6.setStartPos(-5100, -5850);
		SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
		enemy7.setStartPos(-5300, -5050);

		// make enemies for 2nd wave
		SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.B100);
		// These seven units start near the origin, with x from -700 to -500 and y from -750 to
		// -500, but they are only placed in the pool, not enlisted.
		enemy8.setStartPos(-500, -550);
		SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.B100);
		enemy9.setStartPos(-500, -500);
		SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.B105);
		enemy10.setStartPos(-550, -500);
		SpaceObject enemy11 = SpaceFactory.create(SpaceFactory.B105);
		enemy11.setStartPos(-500, -550);
		SpaceObject enemy12 = SpaceFactory.create(SpaceFactory.B105);
		enemy12.setStartPos(-500, -550);
		SpaceObject enemy13 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		enemy13.setStartPos(-500, -550);
		SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		enemy14.setStartPos(-700, -750);

		// The four allies are spread around the origin, with x at ±380 or ±80 and y at ±180.
		SpaceObject ally1 = SpaceFactory.create(SpaceFactory.AVENGER);
		ally1.setStartPos(380, 180);
		SpaceObject ally2 = SpaceFactory.create(SpaceFactory.AVENGER);
		ally2.setStartPos(-380, -180);
		SpaceObject ally3 = SpaceFactory.create(SpaceFactory.AVENGER);
		ally3.setStartPos(-80, 180);

		SpaceObject ally4 = SpaceFactory.create(SpaceFactory.HUNTER);
		ally4.setStartPos(80, -180);

		// Only these eight count toward completion: once all of them and any other enlisted
		// enemies are gone, checkState sets STATE_COMPLETED.
		gameThread.enlistEnemy(enemy);
		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy4);
		gameThread.enlistEnemy(enemy5);
		gameThread.enlistEnemy(enemy6);
		gameThread.enlistEnemy(enemy7);
		// Pooled units are not in the list that getEnemies returns, so the seven added here do not
		// block completion while they stay in the pool.
		gameThread.getEnemyPool().add(enemy8);
		gameThread.getEnemyPool().add(enemy9);
		gameThread.getEnemyPool().add(enemy10);
		gameThread.getEnemyPool().add(enemy11);
		gameThread.getEnemyPool().add(enemy12);
		gameThread.getEnemyPool().add(enemy13);
		gameThread.getEnemyPool().add(enemy14);

		// make 4 new allies
		gameThread.enlistAlly(ally1);
		// Allies are enlisted directly and play no part in checkState for this wave.
		gameThread.enlistAlly(ally2);
		gameThread.enlistAlly(ally3);
		gameThread.enlistAlly(ally4);
		// The message is queued after all four allies have been enlisted.
		gameThread.addInfo(new Info("Reinforcements have arrived.", 200, InfoType.NORMAL));

		// give some missiles
		if (GameThread.getMothership().getHull() > 0) {
			// No missiles are given when the mothership's hull is zero or below.
			GameThread.getMothership().addMissiles(6);
		}
	}

}
