/*
 * Spawns thirteen enemies in one cluster between x 5000 and 5900 and y 5050 and 5850, and
 * completes once getEnemies() is empty. Six units are enlisted at once. The two elites and five
 * B100s are added only to getEnemyPool(), which checkState never reads, so the wave can complete
 * while those seven are still pooled.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

public class ObjectiveWave7 extends Objective {

	public ObjectiveWave7(GameThread gameThread, String description) {
		super(gameThread, description);

	}

	/**
	 * Sets STATE_COMPLETED once getEnemies() is empty. Units still in the enemy pool are not looked
	 * at.
	 */
	@Override
	public void checkState() {
		if (GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
	}

	@Override
	public void startPreActions() {
		super.startPreActions();

		SpaceObject e1 = SpaceFactory.create(SpaceFactory.T100);
		e1.setStartPos(5500f, 5300f);

		SpaceObject e2 = SpaceFactory.create(SpaceFactory.T105);
		e2.setStartPos(5785f, 5400f);

		SpaceObject e3 = SpaceFactory.create(SpaceFactory.T105);
		e3.setStartPos(5900f, 5850f);

		SpaceObject e4 = SpaceFactory.create(SpaceFactory.B100);
		e4.setStartPos(5200f, 5050f);

		SpaceObject e5 = SpaceFactory.create(SpaceFactory.T100);
		e5.setStartPos(5000f, 5500f);

		SpaceObject e6 = SpaceFactory.create(SpaceFactory.T105);
		e6.setStartPos(5850f, 5500f);

		SpaceObject e7 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		e7.setStartPos(5100f, 5850f);

		SpaceObject e8 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		e8.setStartPos(5300f, 5050f);

		// e9 to e13 reuse, in order, the start points of e4, e5, e6, e7 and e8, so each pooled
		// B100 shares a start with an earlier unit; for example, e9 and e4 both start at (5200,
		// 5050).
		SpaceObject e9 = SpaceFactory.create(SpaceFactory.B100);
		e9.setStartPos(5200f, 5050f);

		SpaceObject e10 = SpaceFactory.create(SpaceFactory.B100);
		e10.setStartPos(5000f, 5500f);

		SpaceObject e11 = SpaceFactory.create(SpaceFactory.B100);
		e11.setStartPos(5850f, 5500f);

		SpaceObject e12 = SpaceFactory.create(SpaceFactory.B100);
		e12.setStartPos(5100f, 5850f);

		SpaceObject e13 = SpaceFactory.create(SpaceFactory.B100);
		e13.setStartPos(5300f, 5050f);

		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.enlistEnemy(e3);
		gameThread.enlistEnemy(e4);
		gameThread.enlistEnemy(e5);
		gameThread.enlistEnemy(e6);
		// The two elites, e7 and e8, are pooled ahead of the five B100s, and none of the seven
		// reaches enlistEnemy here.
		gameThread.getEnemyPool().add(e7);
		gameThread.getEnemyPool().add(e8);
		gameThread.getEnemyPool().add(e9);
		gameThread.getEnemyPool().add(e10);
		gameThread.getEnemyPool().add(e11);
		gameThread.getEnemyPool().add(e12);
		gameThread.getEnemyPool().add(e13);

	}
}
