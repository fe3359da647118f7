/*
 * Training step that spawns three drones offset from the first SpaceUnit among the allies, all
 * moving at (-4, -4), and completes once the game's enemy list is empty. startPreActions() queues
 * three briefing messages, runs the inherited pre-actions, picks the anchor and enlists the drones
 * as enemies.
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
 * Using laser destroying enemies
 * 
 */
public class ObjectiveInterceptPractice extends Objective {

    public ObjectiveInterceptPractice(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        if (GameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();
    }

    @Override
    public void startPreActions() {
        gameThread.addInfo(new Info(
                "Now let's try some intercepting maneuvers.", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info(
                "We have dispatched some fast moving drones.", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("Intercept and shoot them down!", 300,
                InfoType.NORMAL));
        super.startPreActions();
        // The anchor falls back to (0, 0) if no ally is a SpaceUnit; otherwise the first one found
        // is used.
        float px = 0, py = 0;
        for (SpaceObject ally : GameThread.getAllies()) {
            if (ally instanceof SpaceUnit) {
                px = ally.getCenterX();
                py = ally.getCenterY();
                break;
            }
        }

        // With the anchor at (0, 0), the drones start at (5000, 7000), (5800, 7200) and (5250,
        // 7000), and setStartSpeed(-4, -4) sends each of them toward lower x and y.
        SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        enemy1.setStartPos(5000 + px, py + 7000);
        enemy1.setStartSpeed(-4, -4);

        SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        enemy2.setStartPos(5800 + px, 7200 + py);
        enemy2.setStartSpeed(-4, -4);

        SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        enemy3.setStartPos(5250 + px, py + 7000);
        enemy3.setStartSpeed(-4, -4);

        // Only the game's enemy list decides completion, so all three drones must be gone.
        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);
        gameThread.enlistEnemy(enemy3);
    }

}
