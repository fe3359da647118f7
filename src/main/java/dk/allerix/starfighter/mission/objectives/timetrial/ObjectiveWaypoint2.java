/*
 * Places two shadowed waypoint targets near (0, 4000) and enlists them as enemies, so the
 * objective completes once the game's enemy list is empty. The inherited checkState() runs first
 * on each call to keep the shared elapsed time current.
 */
package dk.allerix.starfighter.mission.objectives.timetrial;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * The objective is to destroy all targets in the level.
 * 
 */
public class ObjectiveWaypoint2 extends ObjectiveTimeTrial {

    private SpaceObject waypoint1, waypoint2;

    public ObjectiveWaypoint2(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        super.checkState();
        // Tests the whole enemy list rather than just these waypoints, so anything else still
        // enlisted holds off completion.
        if (GameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        waypoint1 = SpaceFactory.create(SpaceFactory.T105);
        waypoint1.setStartPos(0, 4000);
        waypoint1.setShadow(true);

        waypoint2 = SpaceFactory.create(SpaceFactory.T100);
        waypoint2.setStartPos(200, 4000);
        waypoint2.setShadow(true);

        gameThread.enlistEnemy(waypoint1);
        gameThread.enlistEnemy(waypoint2);

        objectiveGoals.add(waypoint1);
        objectiveGoals.add(waypoint2);

    }

}
