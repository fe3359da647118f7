/*
 * Runs a tailing mission in which the player follows one allied ship to a hideout without being
 * noticed. startPreActions takes the first AVENGER among the allies as the traitor and locates the
 * PYRAMID_SMALL place as the hideout. It spawns four units beside the hideout and points the
 * traitor's follow state at one of them. Each checkState call marks completion once the player is
 * within 1000 of the hideout. It then applies three follow rules that can fail the objective:
 * distance to the traitor under 70, distance over 1500, or a shot fired while the traitor is on
 * screen.
 */
package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceStructure;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.util.Calculator;

import java.util.List;

public class ObjectiveFollowTraitor extends Objective {

    /**
     * Area target.
     */
    private SpaceStructure hideout;

    /**
     * Shot counter at the last check; a change while the traitor is on screen counts as firing.
     */
    private int rounds;

    /**
     * The first AVENGER found among the allies at start; every follow check in checkState measures
     * against him.
     */
    private SpaceUnit traitor;

    public ObjectiveFollowTraitor(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    /**
     * Each call runs the hideout check and then the follow checks. hideout, traitor and rounds
     * must therefore already be set by startPreActions.
     */
    @Override
    public void checkState() {
        // check area criteria
        if (Calculator.calculateDistance(
                (int) spaceship.getCenterX(),
                (int) spaceship.getCenterY(),
                (int) hideout.getCenterX(),
                (int) hideout.getCenterY()) < 1000) {
            // Coming within 1000 of the hideout sets STATE_COMPLETED, but the follow checks below
            // still run and can replace it with STATE_FAILED in the same call.
            state = STATE_COMPLETED;
        }

        // check follow criteria
        int distToTraitor = Calculator.calculateDistance(
                (int) spaceship.getCenterX(),
                (int) spaceship.getCenterY(),
                (int) traitor.getCenterX(),
                (int) traitor.getCenterY());

        // The checks form one chain, so a call adds at most one failure message. Distances from 70
        // to 1500 inclusive pass, 69 fails as too close and 1501 fails as too far. Firing is only
        // tested when the distance is within that range.
        if (distToTraitor < 70) {
            state = STATE_FAILED;
            gameThread.addInfo(new Info("You got too close. The traitor was alerted.",
                    400,
                    InfoType.ALERT));
        } else if (distToTraitor > 1500) {
            state = STATE_FAILED;
            gameThread.addInfo(new Info("The traitor got away.",
                    400,
                    InfoType.ALERT));
        }
        else if (spaceship.getRounds() != rounds && traitor.isVisibleOnScreen()) {
            state = STATE_FAILED;
            gameThread.addInfo(new Info("The traitor was alerted by your laser.",
                    400,
                    InfoType.ALERT));
        }
        // Updated on every call, so a shot is judged only against the previous call. A shot made
        // while the traitor is off screen is absorbed here and cannot fail the objective later.
        rounds = spaceship.getRounds();
    }


    @Override
    public void startPreActions() {
        super.startPreActions();

        gameThread.addInfo(new Info("Don't get too close - or he will notice that he is being followed.",
                400,
                InfoType.NORMAL));

        // remember the shot counter to notice when the player fires
        rounds = spaceship.getRounds();

        List<SpaceObject> navy = GameThread.getAllies();
        for (SpaceObject obj : navy) {
            // The first ally in list order whose id equals AVENGER becomes the traitor. The calls
            // on traitor further down need such an ally to exist.
            if (obj.getId() == SpaceFactory.AVENGER) {
                traitor = (SpaceUnit) obj;
                break;
            }
        }

        SpaceStructure[] allPlaces = ((BackgroundPlanet) GameThread.getCurrentBackground()).getPlaces();
        hideout = find(SpaceFactory.PYRAMID_SMALL, allPlaces);
        objectiveGoals.add(hideout);

        // The ENEMY_TRANSPORT starts 75 left and 70 up from the hideout center and follows the
        // hideout. The T100 starts at (+75, +70) and the two T105s at (-175, -170) and (+275,
        // -170); all three follow the transport, and so does the traitor.
        SpaceUnit spaceShipWarhawk = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_TRANSPORT);
        spaceShipWarhawk.setCurrentState(spaceShipWarhawk.getStateFollow());
        spaceShipWarhawk.getStateFollow().setObjToFollow(hideout);
        spaceShipWarhawk.setStartPos(hideout.getCenterX() - 75, hideout.getCenterY() - 70);

        SpaceUnit spaceShipRaven = (SpaceUnit) SpaceFactory.create(SpaceFactory.T100);
        spaceShipRaven.setCurrentState(spaceShipRaven.getStateFollow());
        spaceShipRaven.getStateFollow().setObjToFollow(spaceShipWarhawk);
        spaceShipRaven.setStartPos(hideout.getCenterX() + 75, hideout.getCenterY() + 70);

        SpaceUnit spaceShipRaven1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceShipRaven1.setCurrentState(spaceShipRaven1.getStateFollow());
        spaceShipRaven1.getStateFollow().setObjToFollow(spaceShipWarhawk);
        spaceShipRaven1.setStartPos(hideout.getCenterX() - 175, hideout.getCenterY() - 170);

        SpaceUnit spaceShipRaven11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
        spaceShipRaven11.setCurrentState(spaceShipRaven11.getStateFollow());
        spaceShipRaven11.getStateFollow().setObjToFollow(spaceShipWarhawk);
        spaceShipRaven11.setStartPos(hideout.getCenterX() + 275, hideout.getCenterY() - 170);

        traitor.setCurrentState(traitor.getStateFollow());
        traitor.getStateFollow().setObjToFollow(spaceShipWarhawk);

        // All four new units are passed to enlistAlly. After that, every ally, old or new, gets
        // the shadow flag.
        gameThread.enlistAlly(spaceShipWarhawk);
        gameThread.enlistAlly(spaceShipRaven);
        gameThread.enlistAlly(spaceShipRaven1);
        gameThread.enlistAlly(spaceShipRaven11);

        for (SpaceObject obj : GameThread.getAllies()) {
            obj.setShadow(true);
        }
    }
}
