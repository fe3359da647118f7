/*
 * Spawns a group of four enemies, adds one allied AVENGER, and, if the player's mothership still
 * has hull left, removes it and says so. All four enemies go through enlistEnemy and none go into
 * the pool, so checkState completes the wave once getEnemies() is empty again.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

public class ObjectiveWave4 extends Objective {

	public ObjectiveWave4(GameThread gameThread, String description) {
		super(gameThread, description);

	}

	/**
	 * Sets STATE_COMPLETED once getEnemies() is empty.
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

		// The four enemies cluster within 250 units of (3000, -3000); the farthest, e2 at (2850,
		// -3200), is 150 and 200 away on the two axes.
		SpaceObject e1 = SpaceFactory.create(SpaceFactory.T100);
		e1.setStartPos(3000f, -3000f);

		SpaceObject e2 = SpaceFactory.create(SpaceFactory.T100);
		e2.setStartPos(2850f, -3200f);

		SpaceObject e3 = SpaceFactory.create(SpaceFactory.T100);
		e3.setStartPos(3100f, -2850f);

		SpaceObject e4 = SpaceFactory.create(SpaceFactory.B100);
		e4.setStartPos(3200f, -3050f);

		SpaceObject a1 = SpaceFactory.create(SpaceFactory.AVENGER);
		a1.setStartPos(380f, 180f);

		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.enlistEnemy(e3);
		gameThread.enlistEnemy(e4);

		gameThread.enlistAlly(a1);

		gameThread.addInfo(new Info("Reinforcements have arrived.", 200, InfoType.NORMAL));

		// A mothership with zero or negative hull is not removed, and no message is shown for it.
		if (GameThread.getMothership().getHull() > 0) {
			gameThread.removeMothership();
			gameThread.addInfo(new Info("Mothership has left.", 200, InfoType.NORMAL));
		}

	}
}
