/*
 * Spawns eight enemies close to the origin, two of them ENEMY_ELITE, and adds a WARRIOR and an
 * AVENGER as allies. If its hull is above zero, the player's mothership also gets extra missiles
 * and is enlisted as an ally. Six enemies are enlisted at once and two go into getEnemyPool().
 * checkState only waits for getEnemies() to empty, so the pooled pair does not hold the wave open.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.Mothership;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

public class ObjectiveWave6 extends Objective {

	public ObjectiveWave6(GameThread gameThread, String description) {
		super(gameThread, description);

	}

	/**
	 * Sets STATE_COMPLETED once getEnemies() is empty. The pool is not checked.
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

		// The six enlisted enemies start within about 1900 units of the origin; the farthest is e6
		// at (1850, 200). The pooled e7 and e8 start further out.
		SpaceObject e1 = SpaceFactory.create(SpaceFactory.T100);
		e1.setStartPos(500f, 300f);

		SpaceObject e2 = SpaceFactory.create(SpaceFactory.T105);
		e2.setStartPos(-285f, 1200f);

		SpaceObject e3 = SpaceFactory.create(SpaceFactory.T105);
		e3.setStartPos(900f, 850f);

		SpaceObject e4 = SpaceFactory.create(SpaceFactory.B100);
		e4.setStartPos(200f, 1050f);

		SpaceObject e5 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		e5.setStartPos(1000f, 500f);

		SpaceObject e6 = SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		e6.setStartPos(1850f, 200f);

		SpaceObject e7 = SpaceFactory.create(SpaceFactory.T105);
		e7.setStartPos(1100f, -1850f);

		SpaceObject e8 = SpaceFactory.create(SpaceFactory.T105);
		e8.setStartPos(300f, 3050f);

		// The two allies are mirrored through the origin, at (380, 180) and (-380, -180).
		SpaceObject a2 = SpaceFactory.create(SpaceFactory.WARRIOR);
		a2.setStartPos(380f, 180f);

		SpaceObject a3 = SpaceFactory.create(SpaceFactory.AVENGER);
		a3.setStartPos(-380f, -180f);

		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.enlistEnemy(e3);
		gameThread.enlistEnemy(e4);
		gameThread.enlistEnemy(e5);
		gameThread.enlistEnemy(e6);
		gameThread.getEnemyPool().add(e7);
		gameThread.getEnemyPool().add(e8);

		gameThread.enlistAlly(a2);
		gameThread.enlistAlly(a3);

		gameThread.addInfo(new Info("Reinforcements have arrived.", 200, InfoType.NORMAL));

		// The arrival message is posted before the mothership is changed. With hull at zero or
		// below, it gets neither the 4 missiles nor the enlistAlly call, and no message appears.
		if (GameThread.getMothership().getHull() > 0) {
			gameThread.addInfo(new Info("Mothership has arrived.", 200, InfoType.NORMAL));
			Mothership mothership = GameThread.getMothership();
			mothership.addMissiles(4);
			gameThread.enlistAlly(mothership);
		}

	}
}
