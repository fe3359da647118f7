/*
 * Training step that places the mothership, enlists it as an ally, and completes when any
 * Mothership among the allies is visible on screen. startPreActions() queues three docking tips,
 * moves the mothership to (-5800, 4500) and switches it to its stand-ground state. It then enlists
 * the mothership, which is what lets checkState() find it.
 */
package dk.allerix.starfighter.mission.objectives.trainingday;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.Mothership;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * You must get close to your mothership
 * 
 */
public class ObjectiveFlyToMothership extends Objective {

    public ObjectiveFlyToMothership(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // The loop stops at the first visible Mothership, and allies of other types are ignored.
        for (SpaceObject spaceObj : GameThread.getAllies()) {
            if (spaceObj instanceof Mothership) {
                if (spaceObj.isVisibleOnScreen()) {
                    state = STATE_COMPLETED;
                    break;
                }
            }
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();
    }

    @Override
    public void startPreActions() {
        super.startPreActions();
        gameThread
                .addInfo(new Info(
                        "You can dock if you navigate close to your mothership.",
                        300, InfoType.NORMAL));
        gameThread.addInfo(new Info(
                "By doing this you'll get supplied with ammo and fuel.", 300,
                InfoType.NORMAL));
        gameThread.addInfo(new Info(
                "The mothership is marked as a yellow dot on the radar", 300,
                InfoType.NORMAL));

        Mothership mothership = GameThread.getMothership();
        mothership.setStartPos(-5800, 4500);
        // The state is set before enlisting, so the mothership joins the allies already in its
        // stand-ground state.
        mothership.setCurrentState(mothership.getStateStandGround());

        gameThread.enlistAlly(mothership);
    }

}
