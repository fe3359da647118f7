package dk.allerix.starfighter.mission.objectives.demo;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * Demo objective. Sets up a few enemies and allies and is accomplished once either side is wiped out.
 */
public class ObjectiveDemo extends Objective {

	/**
	 * Defaults to false, so the two-argument constructor gives every unit a shadow.
	 */
	private boolean space;

	public ObjectiveDemo(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * @param space whether the scene takes place in space; if not, all units cast shadows.
	 */
	public ObjectiveDemo(GameThread gameThread, String description, boolean space) {
		super(gameThread, description);
		this.space = space;
	}

	/**
	 * Losing every enemy and losing every ally both set the same STATE_COMPLETED.
	 */
	@Override
	public void checkState() {
		if (GameThread.getEnemies().isEmpty() || GameThread.getAllies().isEmpty()) {
			state = STATE_COMPLETED;
		}
	}

	@Override
	public void startPreActions() {

		SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.T100);
		enemy1.setStartPos(700, -145);

		SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.T100);
		enemy2.setStartPos(550, -145);

		SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.T105);
		enemy3.setStartPos(-525, 50);

		SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.T100);
		enemy4.setStartPos(-850, 250);

		SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.B100);
		enemy5.setStartPos(1600, 1250);

		SpaceObject ally1 = SpaceFactory.create(SpaceFactory.WARRIOR);
		ally1.setStartPos(150, 150);
		// Only ally1 gets its max speed changed.
		ally1.getSpeed().setMaxSpeed(4.0f);

		SpaceObject ally2 = SpaceFactory.create(SpaceFactory.AVENGER);
		ally2.setStartPos(100, 100);

		SpaceObject ally3 = SpaceFactory.create(SpaceFactory.AVENGER);
		ally3.setStartPos(500, 150);

		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy4);
		gameThread.enlistEnemy(enemy5);
		gameThread.enlistAlly(ally1);
		gameThread.enlistAlly(ally2);
		gameThread.enlistAlly(ally3);

		// outside of space every unit casts a shadow
		if (!space) {
			for (SpaceObject obj : GameThread.getAllies()) {
				obj.setShadow(true);
			}
			for (SpaceObject obj : GameThread.getEnemies()) {
				obj.setShadow(true);
			}
		}
	}

}
