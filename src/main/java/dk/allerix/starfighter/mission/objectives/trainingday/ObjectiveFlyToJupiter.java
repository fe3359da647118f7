/*
 * Training step that completes once Jupiter, found among the current background's space
 * structures, is visible on screen.
 */
package dk.allerix.starfighter.mission.objectives.trainingday;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundSpace;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceStructure;

/**
 * You must get close to Jupiter
 * 
 */
public class ObjectiveFlyToJupiter extends Objective {

    public ObjectiveFlyToJupiter(GameThread gameThread, String description) {
        super(gameThread, description);

    }

    @Override
    public void checkState() {
        // Reads the first goal, so startPreActions() must have added Jupiter before the first
        // check.
        if (objectiveGoals.get(0).isVisibleOnScreen()) {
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
        // The cast requires the current background to be a BackgroundSpace.
        SpaceStructure[] spaceStructures = ((BackgroundSpace) GameThread
                .getCurrentBackground()).getSpaceStructures();
        objectiveGoals.add(find(SpaceFactory.JUPITER, spaceStructures));

    }
}
