/*
 * The player waits near the TOWER structure while an AVENGER unit, spawned far away and set to
 * follow the tower, flies in. On each call checkState measures the player's distance to both the
 * tower and that unit. It completes when both are under 500, or fails with an alert when the
 * player is over 1500 from the tower but within 500 of the unit.
 */
package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceStructure;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.util.Calculator;

public class ObjectiveWaitForTheTraitor extends Objective {
	
	private SpaceStructure tower;
	private SpaceUnit traitor;
	private int rounds;
	
	public ObjectiveWaitForTheTraitor(GameThread gameThread, String description) {
		super(gameThread,description);	
		
		SpaceStructure[] structures = ((BackgroundPlanet) GameThread.getCurrentBackground()).getPlaces();
		// The tower is resolved at construction, so the current background must already be a
		// BackgroundPlanet that holds it when this object is created.
		tower = find(SpaceFactory.TOWER,structures);
	}
	
	@Override
	public void checkState() {
		
		// traitor is only created in startPreActions, so checkState depends on that call having
		// run first.
		int distanceToTower = Calculator.calculateDistance((int)spaceship.getCenterX(), 
					(int)spaceship.getCenterY(), (int)tower.getCenterX(), (int)tower.getCenterY());
		
		int distanceToTraitor = Calculator.calculateDistance((int)spaceship.getCenterX(), 
				(int)spaceship.getCenterY(), (int)traitor.getCenterX(), (int)traitor.getCenterY());
		
		if (distanceToTower < 500 && distanceToTraitor < 500) {
			// completed
			state = STATE_COMPLETED;
		} else if (distanceToTower > 1500 && distanceToTraitor < 500) {
			// failed
			state = STATE_FAILED;
			gameThread.addInfo(new Info("You lost the traitor.", 
					400, InfoType.ALERT));
		}
	}
	
	@Override
	public void startPreActions() {
		super.startPreActions();
		objectiveGoals.add(tower);
		rounds = spaceship.getRounds();
		gameThread.addInfo(new Info("Don't engage him - that will scare him off. Wait at the tower.", 
				400, InfoType.NORMAL));
		
		traitor = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
		traitor.setCurrentState(traitor.getStateFollow());
		traitor.getStateFollow().setObjToFollow(tower);
		traitor.setShadow(true);
		// An offset of (-5200, +4300) from the tower centre puts the unit about 6748 away, far
		// outside both 500 radii.
		traitor.setStartPos(tower.getCenterX() - 5200, tower.getCenterY() + 4300);
		GameThread.getAllies().add(traitor);
	}
}
