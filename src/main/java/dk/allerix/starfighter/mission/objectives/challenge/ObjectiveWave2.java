/*
 * Spawns six T100 enemies spread over all four quadrants around the origin and completes once
 * GameThread's enemy list is empty. Only e1 and e2 go through enlistEnemy; e3 to e6 go into
 * getEnemyPool(), which checkState does not look at.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

public class ObjectiveWave2 extends Objective {

	public ObjectiveWave2(GameThread gameThread, String description) {
		super(gameThread, description);

	}

	/**
	 * Sets STATE_COMPLETED once getEnemies() is empty. The enemy pool is not checked.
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
		e1.setStartPos(-2000f, -2000f);

		SpaceObject e2 = SpaceFactory.create(SpaceFactory.T100);
		e2.setStartPos(-2300f, -2800f);

		SpaceObject e3 = SpaceFactory.create(SpaceFactory.T100);
		e3.setStartPos(2000f, 2000f);

		SpaceObject e4 = SpaceFactory.create(SpaceFactory.T100);
		e4.setStartPos(2300f, 2800f);

		SpaceObject e5 = SpaceFactory.create(SpaceFactory.T100);
		e5.setStartPos(-2000f, 2000f);

		SpaceObject e6 = SpaceFactory.create(SpaceFactory.T100);
		e6.setStartPos(2300f, -2800f);

		// Both enlisted units sit in the negative-x, negative-y quadrant, and the four pooled ones
		// cover the other three.
		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.getEnemyPool().add(e3);
		gameThread.getEnemyPool().add(e4);
		gameThread.getEnemyPool().add(e5);
		gameThread.getEnemyPool().add(e6);

	}
}
