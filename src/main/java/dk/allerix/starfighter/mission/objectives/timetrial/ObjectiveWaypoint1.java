package dk.allerix.starfighter.mission.objectives.timetrial;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceUnit;

/**
 * The objective is to destroy all targets in the level.
 * 
 */
public class ObjectiveWaypoint1 extends ObjectiveTimeTrial {

    private SpaceUnit waypoint;

    public ObjectiveWaypoint1(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        super.checkState();
        // The waypoint is enlisted as an enemy, so the objective reaches STATE_COMPLETED once it
        // is destroyed.
        if (GameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }

    }

    @Override
    public void startPreActions() {
        super.startPreActions();
        gameThread.addInfo(new Info(
                "Follow the waypoint on the radar, and destroy the targets.",
                400, InfoType.NORMAL));

        waypoint = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        waypoint.setShadow(true);
        waypoint.setStartPos(-4000, 0);
        // Enlisting as an enemy is what lets checkState finish this objective.
        gameThread.enlistEnemy(waypoint);

        objectiveGoals.add(waypoint);
    }

}
