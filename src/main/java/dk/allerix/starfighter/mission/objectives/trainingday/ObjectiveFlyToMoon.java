/*
 * Opening training step: it looks up the structure with the MERCURY id in the current background,
 * queues the welcome and navigation messages, and removes the ship's missiles. It completes once
 * that structure is visible on screen.
 */
package dk.allerix.starfighter.mission.objectives.trainingday;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundSpace;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceStructure;

/**
 * You must get close to the moon
 * 
 */
public class ObjectiveFlyToMoon extends Objective {

    public ObjectiveFlyToMoon(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Only the first goal is checked, and it is the one added in startPreActions().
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
        // The cast requires the current background to be a BackgroundSpace.
        SpaceStructure[] spaceStructures = ((BackgroundSpace) GameThread
                .getCurrentBackground()).getSpaceStructures();
        objectiveGoals.add(find(SpaceFactory.MERCURY, spaceStructures));
        // The colony name is read at this point and built into the message text.
        gameThread.addInfo(new Info(
                "Welcome recruit. You've joined the colony fleet of "
                        + gameThread.retrieveColonyName(), 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("Let's start with some basic maneuvers.",
                150, InfoType.NORMAL));
        gameThread.addInfo(new Info(
                "Use the TRACKBALL/DPAD or move your phone to navigate.", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info(
                "The objective is shown as a green dot on the radar.", 300,
                InfoType.NORMAL));
        gameThread
                .addInfo(new Info(
                        "Your radar is shown in the top right corner on the screen.",
                        300, InfoType.NORMAL));
        // Empties the ship's missile stock; ObjectiveMissilePractice is where the stock is set to
        // 5.
        spaceship.setMissilesAvailable(0);
    }

}
