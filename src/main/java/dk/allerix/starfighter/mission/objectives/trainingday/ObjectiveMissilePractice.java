/*
 * Final training step: it queues the missile briefing, spawns two drones far from the first
 * SpaceUnit ally with tap indicators, and arms the ship with five missiles. checkState() completes
 * only when the game's enemy list is empty and the missile stock has dropped below 5, so at least
 * one missile must have left the stock. startPostActions() then queues the closing messages.
 */
package dk.allerix.starfighter.mission.objectives.trainingday;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Indicator;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

/**
 * Using missiles
 * 
 */
public class ObjectiveMissilePractice extends Objective {

    public ObjectiveMissilePractice(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Destroying both drones with the laser alone leaves the stock at 5 and does not complete
        // the step.
        if (GameThread.getEnemies().isEmpty() && spaceship.getMissilesAvailable() < 5) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();
        gameThread.addInfo(new Info(
                "Congratulations! This marks the end of your training.", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("You're now a fighterpilot in colony of "
                + gameThread.retrieveColonyName(), 300, InfoType.NORMAL));
        gameThread.addInfo(new Info("Oh no.... what's this...", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("Please await further orders...", 300,
                InfoType.NORMAL));
    }

    @Override
    public void startPreActions() {
        // The briefing is queued before the inherited pre-actions run and before any drone exists.
        gameThread
                .addInfo(new Info(
                        "Your WARRIOR fighter can also carry missiles - this is your secondary weapon.",
                        400, InfoType.NORMAL));
        gameThread.addInfo(new Info("We've armed you fighter with 5 missiles.",
                300, InfoType.NORMAL));
        gameThread
                .addInfo(new Info(
                        "Your missile stock is shown in the white box next to the radar.",
                        300, InfoType.NORMAL));
        gameThread
                .addInfo(new Info(
                        "You can only launch missiles, when the enemy is visible on the screen.",
                        400, InfoType.NORMAL));
        gameThread
                .addInfo(new Info(
                        "To launch a missile, TAP on the ENEMY on the SCREEN with your FINGER",
                        500, InfoType.NORMAL));
        gameThread
                .addInfo(new Info(
                        "Compared with your laser, each missile takes som time load.",
                        300, InfoType.NORMAL));
        gameThread.addInfo(new Info("Now, try this on the incoming drones.",
                200, InfoType.NORMAL));
        super.startPreActions();
        // The anchor falls back to (0, 0) if no ally is a SpaceUnit.
        float px = 0, py = 0;
        for (SpaceObject ally : GameThread.getAllies()) {
            if (ally instanceof SpaceUnit) {
                px = ally.getCenterX();
                py = ally.getCenterY();
                break;
            }
        }

        // The cast to SpaceUnit is what allows setIndicator() to be called on the drones.
        SpaceUnit enemy1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        // With the anchor at (0, 0), the drones start at (-15000, -15000) and (-15800, -15200) and
        // move at (4, 4), toward higher x and y.
        enemy1.setStartPos(px - 15000, py - 15000);
        enemy1.setStartSpeed(4, 4);
        enemy1.setIndicator(new Indicator("Tap here to launch missile!"));

        SpaceUnit enemy2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.TARGET_PRACTICE);
        enemy2.setStartPos(px - 15800, py - 15200);
        enemy2.setStartSpeed(4, 4);

        enemy2.setIndicator(new Indicator("Tap here to launch missile!"));

        gameThread.enlistEnemy(enemy1);
        gameThread.enlistEnemy(enemy2);

        // The stock is set after the drones are enlisted, and this 5 is the baseline that the
        // checkState() comparison measures against.
        spaceship.setMissilesAvailable(5);
    }

}
