/*
 * Runs a search in which the player must pick one marked ship out of a crowd of allies.
 * startPreActions first looks up four places on the current planet background by factory id. It
 * spawns fifteen allied ships in follow chains anchored on those places and keeps a reference to
 * one of them in traitor. It then shadows every non-HERO ally and registers each one as an
 * objective goal. Each checkState call tests the player's distance to that single reference. On
 * the first close pass it moves him from the allies to the enemies and clears the goals. After
 * that, each call only waits for the enemy list to empty.
 */
package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceStructure;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.util.Calculator;

import java.util.LinkedList;
import java.util.List;

/**
 * Hides the traitor among fifteen allied ships near the home base. Flying close to him turns him
 * hostile, and STATE_COMPLETED follows once the enemy list is empty after that.
 */
public class ObjectiveFindCaptain extends Objective {

    /**
     * The traitor captain hidden among the allies.
     */
    private SpaceUnit traitor;

    /**
     * Latches true on the first close pass. The conversion block therefore runs once, and later
     * calls only test the enemy list.
     */
    private boolean traitorFound;

    public ObjectiveFindCaptain(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    /**
     * checkState reads traitor, which is assigned only in startPreActions, so it must not run
     * before that. Both centers are cast to int, dropping any fraction, before the result is
     * compared with 40.
     */
    @Override
    public void checkState() {
        // if closeby captain
        if (!traitorFound
                && Calculator.calculateDistance(
                (int) spaceship.getCenterX(),
                (int) spaceship.getCenterY(),
                (int) traitor.getCenterX(),
                (int) traitor.getCenterY()) < 40) {

            // transform captain into enemy
            LinkedList<SpaceObject> toBeTransformed = new LinkedList<>();
            // The current target is cleared and the enemies list replaced with a fresh empty one
            // before the move. The traitor therefore starts on the hostile side with no targets
            // carried over from his allied side.
            traitor.setCurrentEnemy(null);
            traitor.setEnemies(new LinkedList<>());
            toBeTransformed.add(traitor);
            // removeAll takes a collection, so this one-element list removes the traitor from the
            // shared allies list before he is enlisted as an enemy.
            GameThread.getAllies().removeAll(toBeTransformed);

            // enlist as enemy
            for (SpaceObject obj : toBeTransformed) {
                // The loop runs over that one-element list, so exactly one object, the traitor, is
                // enlisted here.
                gameThread.enlistEnemy(obj);
            }
            traitorFound = true;
            // Drops every ship registered as a goal in startPreActions, the traitor included, once
            // he is identified.
            objectiveGoals.clear();

            gameThread.getStarFighter().playGameSound(StarFighter.SOUND_ALERT);

            gameThread.addInfo(new Info("There he is!", 200, InfoType.ALERT));
        }


        // STATE_COMPLETED needs the traitor found and the whole enemy list empty, so any other enemies
        // present must also be destroyed.
        if (traitorFound) {
            LinkedList<SpaceObject> enemies = GameThread.getEnemies();
            if (enemies.isEmpty()) {
                state = STATE_COMPLETED;
            }
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();

        // Three closing lines are queued after the base post actions, in this order.
        gameThread.addInfo(new Info("The traitor captain is dead!", 400,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("Unfortunately, he informed the enemy the position of our base.", 400,
                InfoType.NORMAL));
        gameThread.addInfo(new Info("Prepare for GLORY!", 400, InfoType.NORMAL));
    }

    @Override
    public void startPreActions() {
        // The three briefing lines are queued after the base start-up call and before any ship is
        // spawned.
        super.startPreActions();

        gameThread.addInfo(new Info("According to the newly gathered intelligence - ", 300,
                InfoType.NORMAL));

        gameThread.addInfo(new Info("he should stay nearby our home base.", 300,
                InfoType.NORMAL));

        gameThread.addInfo(new Info("Fly close to each spaceship to identify the captain", 300,
                InfoType.NORMAL));

        // The cast needs the current background to be a BackgroundPlanet. The four results of find
        // are used without a null check, so BASE_ONE to BASE_FOUR must each be among its places.
        SpaceStructure[] allPlaces = ((BackgroundPlanet) GameThread.getCurrentBackground()).getPlaces();
        SpaceStructure homeBase = find(SpaceFactory.BASE_ONE, allPlaces);
        SpaceStructure homeBaseAirport = find(SpaceFactory.BASE_TWO, allPlaces);
        SpaceStructure baseDimer = find(SpaceFactory.BASE_THREE, allPlaces);
        SpaceStructure baseLenux = find(SpaceFactory.BASE_FOUR, allPlaces);

        // The ships form follow chains. Warbird0 follows homeBase, Warbird1 follows Warbird0 and
        // Warbird2 follows Warbird1, and all three start on homeBase's center.
        SpaceUnit spaceShipWarbird0 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
        spaceShipWarbird0.setStartPos(homeBase.getCenterX(), homeBase.getCenterY());
        spaceShipWarbird0.setCurrentState(spaceShipWarbird0.getStateFollow());
        spaceShipWarbird0.getStateFollow().setObjToFollow(homeBase);

        SpaceUnit spaceShipWarbird1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
        spaceShipWarbird1.setStartPos(homeBase.getCenterX(), homeBase.getCenterY());
        spaceShipWarbird1.setCurrentState(spaceShipWarbird1.getStateFollow());
        spaceShipWarbird1.getStateFollow().setObjToFollow(spaceShipWarbird0);

        SpaceUnit spaceShipWarbird2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        spaceShipWarbird2.setStartPos(homeBase.getCenterX(), homeBase.getCenterY());
        spaceShipWarbird2.setCurrentState(spaceShipWarbird2.getStateFollow());
        spaceShipWarbird2.getStateFollow().setObjToFollow(spaceShipWarbird1);

        // Warbird3, Warbird4 and Warhawk0 start on the airport and follow it. Warhawk1 follows
        // Warhawk0, and Warhawk2 follows Warhawk1.
        SpaceUnit spaceShipWarbird3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        spaceShipWarbird3.setStartPos(homeBaseAirport.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarbird3.setCurrentState(spaceShipWarbird3.getStateFollow());
        spaceShipWarbird3.getStateFollow().setObjToFollow(homeBaseAirport);

        SpaceUnit spaceShipWarbird4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        spaceShipWarbird4.setStartPos(homeBaseAirport.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarbird4.setCurrentState(spaceShipWarbird4.getStateFollow());
        spaceShipWarbird4.getStateFollow().setObjToFollow(homeBaseAirport);

        SpaceUnit spaceShipWarhawk0 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        spaceShipWarhawk0.setStartPos(homeBaseAirport.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarhawk0.setCurrentState(spaceShipWarhawk0.getStateFollow());
        spaceShipWarhawk0.getStateFollow().setObjToFollow(homeBaseAirport);

        SpaceUnit spaceShipWarhawk1 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        spaceShipWarhawk1.setStartPos(homeBaseAirport.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarhawk1.setCurrentState(spaceShipWarhawk1.getStateFollow());
        spaceShipWarhawk1.getStateFollow().setObjToFollow(spaceShipWarhawk0);

        // Warhawk2 becomes the traitor. It is built as a WARRIOR, like Warbird2, Warhawk5 and
        // Warhawk6, so it is told apart only by the reference kept in traitor, not by its id.
        SpaceUnit spaceShipWarhawk2 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        spaceShipWarhawk2.setStartPos(homeBaseAirport.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarhawk2.setCurrentState(spaceShipWarhawk2.getStateFollow());
        spaceShipWarhawk2.getStateFollow().setObjToFollow(spaceShipWarhawk1);

        /* this ship carries the traitor captain */
        traitor = spaceShipWarhawk2;

        // Raven3 follows baseDimer and Raven4 follows Raven3; both start on the airport's center.
        SpaceUnit spaceShipRaven3 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        spaceShipRaven3.setStartPos(homeBaseAirport.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipRaven3.setCurrentState(spaceShipRaven3.getStateFollow());
        spaceShipRaven3.getStateFollow().setObjToFollow(baseDimer);

        SpaceUnit spaceShipRaven4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        spaceShipRaven4.setStartPos(homeBaseAirport.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipRaven4.setCurrentState(spaceShipRaven4.getStateFollow());
        spaceShipRaven4.getStateFollow().setObjToFollow(spaceShipRaven3);

        SpaceUnit spaceShipRaven5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        // From here on each start position takes baseDimer's x with the airport's y. Raven5 and
        // Warhawk4 follow baseDimer, Warhawk5 and Raven6 follow baseLenux, and Warhawk6 follows
        // Raven6.
        spaceShipRaven5.setStartPos(baseDimer.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipRaven5.setCurrentState(spaceShipRaven5.getStateFollow());
        spaceShipRaven5.getStateFollow().setObjToFollow(baseDimer);

        SpaceUnit spaceShipWarhawk4 = (SpaceUnit) SpaceFactory.create(SpaceFactory.HUNTER);
        spaceShipWarhawk4.setStartPos(baseDimer.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarhawk4.setCurrentState(spaceShipWarhawk4.getStateFollow());
        spaceShipWarhawk4.getStateFollow().setObjToFollow(baseDimer);

        SpaceUnit spaceShipWarhawk5 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        spaceShipWarhawk5.setStartPos(baseDimer.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarhawk5.setCurrentState(spaceShipWarhawk5.getStateFollow());
        spaceShipWarhawk5.getStateFollow().setObjToFollow(baseLenux);

        SpaceUnit spaceShipRaven6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.AVENGER);
        spaceShipRaven6.setStartPos(baseDimer.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipRaven6.setCurrentState(spaceShipRaven6.getStateFollow());
        spaceShipRaven6.getStateFollow().setObjToFollow(baseLenux);

        SpaceUnit spaceShipWarhawk6 = (SpaceUnit) SpaceFactory.create(SpaceFactory.WARRIOR);
        spaceShipWarhawk6.setStartPos(baseDimer.getCenterX(), homeBaseAirport.getCenterY());
        spaceShipWarhawk6.setCurrentState(spaceShipWarhawk6.getStateFollow());
        spaceShipWarhawk6.getStateFollow().setObjToFollow(spaceShipRaven6);

        // Fifteen ships are enlisted as allies; the traitor is the eighth in this order.
        gameThread.enlistAlly(spaceShipWarbird0);
        gameThread.enlistAlly(spaceShipWarbird1);
        gameThread.enlistAlly(spaceShipWarbird2);
        gameThread.enlistAlly(spaceShipWarbird3);
        gameThread.enlistAlly(spaceShipWarbird4);
        gameThread.enlistAlly(spaceShipWarhawk0);
        gameThread.enlistAlly(spaceShipWarhawk1);
        gameThread.enlistAlly(spaceShipWarhawk2);
        gameThread.enlistAlly(spaceShipRaven3);
        gameThread.enlistAlly(spaceShipRaven4);
        gameThread.enlistAlly(spaceShipRaven5);
        gameThread.enlistAlly(spaceShipWarhawk4);
        gameThread.enlistAlly(spaceShipWarhawk5);
        gameThread.enlistAlly(spaceShipRaven6);
        gameThread.enlistAlly(spaceShipWarhawk6);

        // The loop covers the whole allies list, not just the fifteen new ships. Any earlier
        // non-HERO ally is therefore also shadowed and added as a goal the player can approach.
        List<SpaceObject> navy = GameThread.getAllies();
        for (SpaceObject obj : navy) {
            if (obj.getId() != SpaceFactory.HERO) {
                obj.setShadow(true);
                objectiveGoals.add(obj);
            }
        }
    }

}
