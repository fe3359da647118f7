/*
 * Spawns eight enemies in two groups, one near (-3000, 3000) and one near (3000, 3000), and
 * completes once getEnemies() is empty. The first six are enlisted directly. e7 and e8 are added
 * only to getEnemyPool(), which checkState does not read, so the wave can end with them still
 * pooled.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

public class ObjectiveWave5 extends Objective {

	public ObjectiveWave5(GameThread gameThread, String description) {
		super(gameThread, description);

	}

	/**
	 * Sets STATE_COMPLETED once getEnemies() is empty. The enemy pool is not consulted.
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
		e1.setStartPos(-3000f, 3000f);

		SpaceObject e2 = SpaceFactory.create(SpaceFactory.T105);
		e2.setStartPos(-2850f, 3200f);

		SpaceObject e3 = SpaceFactory.create(SpaceFactory.T105);
		e3.setStartPos(-3100f, 2850f);

		SpaceObject e4 = SpaceFactory.create(SpaceFactory.B100);
		e4.setStartPos(-3200f, 3050f);

		SpaceObject e5 = SpaceFactory.create(SpaceFactory.T105);
		e5.setStartPos(3000f, 3000f);

		SpaceObject e6 = SpaceFactory.create(SpaceFactory.T105);
		e6.setStartPos(2850f, 3200f);

		SpaceObject e7 = SpaceFactory.create(SpaceFactory.T105);
		// A y of -2850 puts e7 on the far side from the other seven, whose y values all lie
		// between 2850 and 3200.
		e7.setStartPos(3100f, -2850f);

		SpaceObject e8 = SpaceFactory.create(SpaceFactory.T100);
		e8.setStartPos(3200f, 3050f);

		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.enlistEnemy(e3);
		gameThread.enlistEnemy(e4);
		gameThread.enlistEnemy(e5);
		gameThread.enlistEnemy(e6);
		gameThread.getEnemyPool().add(e7);
		gameThread.getEnemyPool().add(e8);

	}
}
