/*
 * Places three shadowed waypoint targets in a vertical row at x = 4000 and enlists them as
 * enemies. The objective completes once the game's enemy list is empty, and the inherited
 * checkState() updates the shared timer on each call.
 */
package dk.allerix.starfighter.mission.objectives.timetrial;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * The objective is to destroy all targets in the level.
 * 
 */
public class ObjectiveWaypoint3 extends ObjectiveTimeTrial {

    private SpaceObject waypoint1, waypoint2, waypoint3;

    public ObjectiveWaypoint3(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        super.checkState();
        if (GameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        // The row spans y = -200 to 200, with the T100 target at the top end, y = 200, and a T105
        // target at each of the other two spots.
        waypoint1 = SpaceFactory.create(SpaceFactory.T105);
        waypoint1.setStartPos(4000, 0);
        waypoint1.setShadow(true);

        waypoint2 = SpaceFactory.create(SpaceFactory.T100);
        waypoint2.setStartPos(4000, 200);
        waypoint2.setShadow(true);

        waypoint3 = SpaceFactory.create(SpaceFactory.T105);
        waypoint3.setStartPos(4000, -200);
        waypoint3.setShadow(true);

        gameThread.enlistEnemy(waypoint1);
        gameThread.enlistEnemy(waypoint2);
        gameThread.enlistEnemy(waypoint3);

        // objectiveGoals receives the same objects as the enemy list, so both refer to one set of
        // targets.
        objectiveGoals.add(waypoint1);
        objectiveGoals.add(waypoint2);
        objectiveGoals.add(waypoint3);

    }

}
