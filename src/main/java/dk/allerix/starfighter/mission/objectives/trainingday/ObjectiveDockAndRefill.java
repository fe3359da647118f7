/*
 * Training step that marks the mothership with a docking indicator and completes once the player's
 * ship holds at least 500 rounds. startPreActions() attaches the indicator, checkState() watches
 * the round count on each call, and startPostActions() removes the indicator and queues the
 * messages that lead into weapons practice.
 */
package dk.allerix.starfighter.mission.objectives.trainingday;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Indicator;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;

/**
 * You must dock inside your mothership rectangle. When you do this, you get
 * supplied with fuel and ammo.
 * 
 */
public class ObjectiveDockAndRefill extends Objective {

    public ObjectiveDockAndRefill(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Completion rests only on the round count, so a ship that already holds 500 or more
        // rounds completes on the first check without docking.
        if (spaceship.getRounds() >= 500) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();
        // Clears the indicator set in startPreActions(), so it no longer shows after this step.
        spaceship.getMothership().setIndicator(null);
        gameThread.addInfo(new Info(
                "Now that you're familiar with navigating your spaceship", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("Let's test your weapons.", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("The laser is your primary weapon.", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("If you already haven't tried it", 300,
                InfoType.NORMAL));
        gameThread
                .addInfo(new Info(
                        "Try pushing down the onscreen button, TRACKBALL or DPAD to shoot.",
                        300, InfoType.NORMAL));

    }

    @Override
    public void startPreActions() {
        super.startPreActions();
        spaceship.getMothership().setIndicator(
                new Indicator("Dock inside the rectangle to rearm"));

    }
}
