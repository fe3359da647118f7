/*
 * Finds the TOWER structure on the current planet map and adds it as the mission goal. The
 * objective completes once that structure is visible on screen, and on completion it posts a
 * normal-type info message.
 */
package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceStructure;

public class ObjectiveTowerOfMedina extends Objective {
	
	public ObjectiveTowerOfMedina(GameThread gameThread, String description) {
		super(gameThread,description);
	}
	
	@Override
	public void checkState() {
		// Reads the first goal, which is the tower only because startPreActions adds it, so that
		// call must come first.
		if (objectiveGoals.get(0).isVisibleOnScreen()) {
			// completed
			state = STATE_COMPLETED;
		}
	}
	
	@Override
	public void startPreActions() {
		super.startPreActions();
		
		SpaceStructure[] structures = ((BackgroundPlanet) GameThread.getCurrentBackground()).getPlaces();
		objectiveGoals.add(find(SpaceFactory.TOWER,structures));
	}
	
	@Override
	public void startPostActions() {
		super.startPostActions();
		gameThread.addInfo(new Info("Hmmm... Everything seems normal here.", 
				400, InfoType.NORMAL));
	}
}
