/*
 * Runs an intelligence-gathering objective. On start it records the player's shot counter and
 * registers every non-HERO ally as a goal. Each checkState call removes at most one goal within 45
 * of the player and reports how many remain. The objective completes when no goals are left, while
 * any shot fired before then fails it.
 */
package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.util.Calculator;

import java.util.List;

public class ObjectiveGatherIntelligence extends Objective {

    /**
     * Ships to gather information from.
     */
    private List<SpaceObject> allies;

    private int rounds;

    public ObjectiveGatherIntelligence(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // check gather plots
        SpaceObject found = null;
        // Only the first goal in range is taken per call. The count in the message is read before
        // removal, so with 3 goals it reads "2 information left".
        for (SpaceObject obj : objectiveGoals) {
            if (Calculator.calculateDistance(
                    (int) spaceship.getCenterX(),
                    (int) spaceship.getCenterY(),
                    (int) obj.getCenterX(),
                    (int) obj.getCenterY()) < 45) {
                found = obj;
                gameThread.addInfo(new Info(
                        (objectiveGoals.size() - 1) + " information left to gather.", 100,
                        InfoType.NORMAL));
                break;
            }
        }

        // remove from goals
        if (found != null) {
            objectiveGoals.remove(found);
        }

        // Completion is tested before firing, so a shot in the same call as the last pickup still
        // completes. rounds is never refreshed here, so any shot since the start fails the
        // objective while goals remain.
        if (objectiveGoals.isEmpty()) {
            state = STATE_COMPLETED;
        } else if (spaceship.getRounds() != rounds) {
            // firing alerts the traitor
            state = STATE_FAILED;
            gameThread.addInfo(new Info("The traitor was alerted.", 400, InfoType.ALERT));
        }

    }

    @Override
    public void startPreActions() {
        rounds = spaceship.getRounds();

        allies = GameThread.getAllies();

        gameThread.addInfo(new Info("Stick around and gather intelligence about the traitors.",
                400,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("Fly close to each spaceship to gather information.",
                400, InfoType.NORMAL));

        super.startPreActions();

        // add the allied ships to the objective goal list
        for (SpaceObject obj : allies) {
            // Every non-HERO ally becomes a goal, including any present from earlier objectives.
            if (obj.getId() != SpaceFactory.HERO) {
                objectiveGoals.add(obj);
            }
        }
    }

}
