package dk.allerix.starfighter.mission.objectives.firstencounter;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.util.Calculator;

import java.util.List;

/**
 * Mission objective.
 */
public class ObjectiveDefeatThePatrol extends Objective {

	public ObjectiveDefeatThePatrol(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * Success is checked first, but the proximity loop still runs afterwards and can overwrite
	 * state with STATE_FAILED.
	 */
	@Override
	public void checkState() {
		if (GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}
		// in case an enemy gets too close to our fleet, fail the mission
		for (SpaceObject enemy : GameThread.getEnemies()) {
			// with fewer than two allies only the player is left, and there is no fleet to spot
			if (GameThread.getAllies().size() < 2) break;
			// the second ally marks the fleet position
			SpaceObject ally = GameThread.getAllies().get(1);
			// Both centres are cast to int before measuring. Any enemy closer than 1500 units sets
			// STATE_FAILED.
			if (Calculator.calculateDistance((int)enemy.getCenterX(), (int)enemy.getCenterY(),
					(int)ally.getCenterX(), (int)ally.getCenterY()) < 1500) {
				state = STATE_FAILED;
				gameThread.addInfo(new Info("Objective failed: Enemy spotted our fleet.", 200, InfoType.ALERT));
			}
		}
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
		
		gameThread.addInfo(new Info("That's it. You have wiped out the whole enemy patrol.", 300, InfoType.NORMAL));
	}

	@Override
	public void startPreActions() {
		
		float centerX = 0;
		float centerY = 0;

		// find one ally to center spawning on
		List<SpaceObject> allies = GameThread.getAllies();
		for (SpaceObject ally : allies) {
			if (ally instanceof SpaceUnit) {
				centerX = ally.getCenterX();
				centerY = ally.getCenterY();
				break;
			}
		}
		
		gameThread.addInfo(new Info("Enemy patrol incoming! Destroy it before it locates our fleet.", 400, InfoType.NORMAL));
		gameThread.addInfo(new Info("You are up against three T100 all alone. Good luck.", 400, InfoType.NORMAL));
		
		super.startPreActions();
		
		// spawn the patrol offset from the ally position
		SpaceUnit enemy = (SpaceUnit)SpaceFactory.create(SpaceFactory.T100); enemy.setStartPos(centerX+7200, centerY-6200);
		SpaceUnit enemy1 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T100); enemy1.setStartPos(centerX+7200, centerY-6000);
		SpaceUnit enemy2 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T100); enemy2.setStartPos(7000+centerX, centerY-6200);

		// enlist the enemies
		gameThread.enlistEnemy(enemy);
		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
	}

}
