/*
 * Sets up an ambush: on start it plays the alert sound, shows an "AMBUSH!" alert and spawns twelve
 * hostile units around the player. Every unit starts 400 out from the player's center and moves
 * back toward it. checkState reports STATE_COMPLETED whenever the getEnemies list is empty. Three
 * of the units go through enlistEnemy, and the other nine are appended to the enemy pool. Every
 * object in either list is then given the shadow flag. When the objective ends, startPostActions
 * queues six story messages that point the player to the traitor and the Tower of Medina.
 */
package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

import java.util.LinkedList;

public class ObjectiveAmbushed extends Objective {

    public ObjectiveAmbushed(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // Only the list from getEnemies is checked, and STATE_COMPLETED is set again on every call
        // while it stays empty.
        LinkedList<SpaceObject> enemies = GameThread.getEnemies();
        if (enemies.isEmpty()) {
            state = STATE_COMPLETED;
        }
    }

    @Override
    public void startPreActions() {
        gameThread.getStarFighter().playGameSound(StarFighter.SOUND_ALERT);

        gameThread.addInfo(new Info("AMBUSH!", 200, InfoType.ALERT));

        // cx and cy are read from spaceship only after the base start-up call. Every spawn
        // position below is an offset from that one snapshot, so the ring does not follow the
        // player's later movement.
        super.startPreActions();

        float cx = spaceship.getCenterX();
        float cy = spaceship.getCenterY();

        // Each unit sits 400 out at one of six points around (cx, cy). Its start speed has size 3
        // on each moving axis, with the opposite sign of its offset, so it heads back toward that
        // point. For example, Stinger1 at (cx + 400, cy + 400) gets (-3, -3).
        SpaceUnit Stinger1 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger1.setStartPos(400 + cx, 400 + cy);
        Stinger1.setStartSpeed(-3, -3);

        SpaceUnit Stinger2 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger2.setStartPos(cx - 400, cy - 400);
        Stinger2.setStartSpeed(3, 3);

        SpaceUnit Stinger3 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger3.setStartPos(cx, cy - 400);
        Stinger3.setStartSpeed(0, 3);

        SpaceUnit Stinger4 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger4.setStartPos(cx, 400 + cy);
        Stinger4.setStartSpeed(0, -3);

        // Stinger5 and guard1 come from B105; the other ten units come from T105.
        SpaceUnit Stinger5 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.B105);
        Stinger5.setStartPos(cx - 400, cy);
        Stinger5.setStartSpeed(3, 0);

        SpaceUnit Stinger6 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger6.setStartPos(400 + cx, cy);
        Stinger6.setStartSpeed(-3, 0);

        // Stinger7, Stinger8, Stinger9, guard1, guard2 and Stinger10 repeat the positions and
        // speeds of Stinger1 to Stinger6 in order, so each of the six points gets two units.
        SpaceUnit Stinger7 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger7.setStartPos(400 + cx, 400 + cy);
        Stinger7.setStartSpeed(-3, -3);

        SpaceUnit Stinger8 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger8.setStartPos(cx - 400, cy - 400);
        Stinger8.setStartSpeed(3, 3);

        SpaceUnit Stinger9 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger9.setStartPos(cx, cy - 400);
        Stinger9.setStartSpeed(0, 3);

        SpaceUnit guard1 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.B105);
        guard1.setStartPos(cx, 400 + cy);
        guard1.setStartSpeed(0, -3);

        SpaceUnit guard2 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        guard2.setStartPos(cx - 400, cy);
        guard2.setStartSpeed(3, 0);

        SpaceUnit Stinger10 = (SpaceUnit) SpaceFactory
                .create(SpaceFactory.T105);
        Stinger10.setStartPos(400 + cx, cy);
        Stinger10.setStartSpeed(-3, 0);

        // Only Stinger1 to Stinger3 are passed to enlistEnemy. The other nine are appended
        // straight to the list returned by getEnemyPool.
        gameThread.enlistEnemy(Stinger1);
        gameThread.enlistEnemy(Stinger2);
        gameThread.enlistEnemy(Stinger3);
        gameThread.getEnemyPool().add(Stinger4);
        gameThread.getEnemyPool().add(Stinger5);
        gameThread.getEnemyPool().add(Stinger6);
        gameThread.getEnemyPool().add(Stinger7);
        gameThread.getEnemyPool().add(Stinger8);
        gameThread.getEnemyPool().add(Stinger9);
        gameThread.getEnemyPool().add(guard1);
        gameThread.getEnemyPool().add(guard2);
        gameThread.getEnemyPool().add(Stinger10);

        // Both loops mark everything in the two lists at this moment, so units that were already
        // there before this objective started get the shadow flag too.
        for (SpaceObject spaceObj : GameThread.getEnemies()) {
            spaceObj.setShadow(true);
        }
        for (SpaceObject spaceObj : gameThread.getEnemyPool()) {
            spaceObj.setShadow(true);
        }
    }

    @Override
    public void startPostActions() {
        super.startPostActions();

        // Six messages are queued in this order. The two longer lines are each split over two Info
        // entries, with the first half ending in a dash.
        gameThread
                .addInfo(new Info("It was an ambush. We've been betrayed!", 300,
                        InfoType.NORMAL));

        gameThread.addInfo(new Info("We must find the traitor within our own ranks.", 400, InfoType.NORMAL));

        gameThread
                .addInfo(new Info("It all makes sense now, the traitor also gave away - ", 400, InfoType.NORMAL));

        gameThread.addInfo(new Info("the position of our convoy.", 300, InfoType.NORMAL));

        gameThread.addInfo(new Info("Intelligence tells us that the traitor soon is going to have -", 400, InfoType.NORMAL));

        gameThread.addInfo(new Info("a rendevouz with the enemy at the Tower of Medina.", 400,
                InfoType.NORMAL));
    }
}
