/*
 * Training objective that spawns three slow-moving practice targets next to the first allied
 * SpaceUnit and completes once the global enemy list is empty. startPreActions queues the
 * briefing, lets the base class announce the objective, then places and enlists the targets.
 * checkState polls the enemy list on each call while the objective is started. startPostActions
 * adds praise after the base completion message.
 */
package dk.allerix.starfighter.mission.objectives.trainingday;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

/**
 * Completes when targets are destroyed
 */
public class ObjectiveTargetPractice extends Objective {

	public ObjectiveTargetPractice(GameThread gameThread, String description) {
		super(gameThread, description);
	}

	/**
	 * Any enemy in the list keeps the objective open, not only the three targets. If the list is
	 * already empty on the first check, the objective completes at once.
	 */
	@Override
	public void checkState() {
		// check for dead enemies - could be surface ships too....
		if(GameThread.getEnemies().isEmpty())
			state = STATE_COMPLETED;
	}
	
	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info("Good shooting!", 200, InfoType.NORMAL));
	}
	
	@Override
	public void startPreActions() {
		// The briefing is queued before super.startPreActions, so these lines come ahead of the
		// "New objective" announcement.
		gameThread.addInfo(new Info("We've have planted some old wrecks for you to practice on.", 300, InfoType.NORMAL));
		gameThread.addInfo(new Info("Navigate to the red dots on the radar.", 200, InfoType.NORMAL));
		gameThread.addInfo(new Info("Enemies are shown as RED dots. ", 300, InfoType.NORMAL));
		gameThread.addInfo(new Info("Allied forces are shown as PURPLE dots on the radar. ", 300, InfoType.NORMAL));
		super.startPreActions();
		
		SpaceObject enemy1, enemy2, enemy3;
		float x = 0, y = 0;
		
		// Only the first SpaceUnit in the allies' iteration order is used as the anchor. If no
		// ally is a SpaceUnit, x and y stay 0 and the targets are placed relative to the origin.
		for (SpaceObject ally : GameThread.getAllies()) {
			if(ally instanceof SpaceUnit) {
				x = ally.getCenterX();
				y = ally.getCenterY();
				break;
			}
		}
		
		enemy1 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
		// Each target is offset from the anchor, so an anchor at (100, 200) puts enemy1 at (4100,
		// -4745). All three share one start speed, so they keep their spacing.
		enemy1.setStartPos(4000+x, y-4945);
		enemy1.setStartSpeed(-0.5f, -0.5f);
		
		enemy2= SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
		enemy2.setStartPos(4100+x, y-4975);
		enemy2.setStartSpeed(-0.5f, -0.5f);

		enemy3 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
		enemy3.setStartPos(4050+x, y-4915);
		enemy3.setStartSpeed(-0.5f, -0.5f);
		
		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		
	}
	
}
