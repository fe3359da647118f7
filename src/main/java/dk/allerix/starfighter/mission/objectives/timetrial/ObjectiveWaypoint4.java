/*
 * Final time-trial leg: it announces the last waypoint, places four shadowed targets around y =
 * -4000 and enlists them as enemies, so the objective completes once the game's enemy list is
 * empty. The inherited checkState() runs first on each call to keep the shared elapsed time
 * current.
 */
package dk.allerix.starfighter.mission.objectives.timetrial;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * The objective is to destroy all targets in the level.
 * 
 */
public class ObjectiveWaypoint4 extends ObjectiveTimeTrial {

    private SpaceObject waypoint1, waypoint2, waypoint3, waypoint4;

    public ObjectiveWaypoint4(GameThread gameThread, String description) {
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
        gameThread.addInfo(new Info("Last waypoint! Go Go Go!", 400,
                InfoType.NORMAL));
        // Three targets lie on y = -4000 at x = 0, 200 and -200, and the fourth sits 200 below the
        // one at x = -200.
        waypoint1 = SpaceFactory.create(SpaceFactory.T105);
        waypoint1.setStartPos(0, -4000);
        waypoint1.setShadow(true);

        waypoint2 = SpaceFactory.create(SpaceFactory.T100);
        waypoint2.setStartPos(200, -4000);
        waypoint2.setShadow(true);

        waypoint3 = SpaceFactory.create(SpaceFactory.T105);
        waypoint3.setStartPos(-200, -4000);
        waypoint3.setShadow(true);

        waypoint4 = SpaceFactory.create(SpaceFactory.T105);
        waypoint4.setStartPos(-200, -4200);
        waypoint4.setShadow(true);

        // Enlisting the targets as enemies is what makes the empty-enemy check in checkState()
        // wait for all four.
        gameThread.enlistEnemy(waypoint1);
        gameThread.enlistEnemy(waypoint2);
        gameThread.enlistEnemy(waypoint3);
        gameThread.enlistEnemy(waypoint4);

        objectiveGoals.add(waypoint1);
        objectiveGoals.add(waypoint2);
        objectiveGoals.add(waypoint3);
        objectiveGoals.add(waypoint4);

    }

}
