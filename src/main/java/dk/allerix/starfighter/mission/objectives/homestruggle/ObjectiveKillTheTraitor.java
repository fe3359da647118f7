package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

import java.util.LinkedList;

/**
 * The first shot turns every ally except id 60 hostile, and STATE_COMPLETED follows once the enemy
 * list is empty.
 */
public class ObjectiveKillTheTraitor extends Objective {
    /**
     * True once the traitors have turned hostile.
     */
    private boolean fightStarted;

    /**
     * Shot counter when the objective started.
     */
    private int rounds;

    public ObjectiveKillTheTraitor(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        // attack on laser counter
        if (spaceship.getRounds() != rounds && !fightStarted) {
            fightStarted = true;
            LinkedList<SpaceObject> allies = GameThread.getAllies();
            // Collected in a separate list, because removing from allies while iterating it would
            // throw ConcurrentModificationException.
            LinkedList<SpaceObject> toBeTransformed = new LinkedList<>();
            for (SpaceObject obj : allies) {
                if (obj.getId() != SpaceFactory.HERO) {
                    obj.setCurrentEnemy(null);
                    obj.setEnemies(new LinkedList<>());
                    toBeTransformed.add(obj);
                }
            }
            // Removed from the allies before enlisting, so no ship is in both lists.
            GameThread.getAllies().removeAll(toBeTransformed);
            // enlists the enemy
            for (SpaceObject obj : toBeTransformed) {
                gameThread.enlistEnemy(obj);
            }
        }

        if (fightStarted) {
            // completed once all enemies are destroyed
            LinkedList<SpaceObject> enemies = GameThread.getEnemies();
            if (enemies.isEmpty()) {
                state = STATE_COMPLETED;
            }
        }
    }

    @Override
    public void startPreActions() {
        gameThread.addInfo(new Info("We got the information we needed.", 200, InfoType.NORMAL));

        gameThread.addInfo(new Info("Eleminate the traitor", 200, InfoType.NORMAL));

        super.startPreActions();

        // Recorded after super.startPreActions; only shots after this trigger the fight.
        rounds = spaceship.getRounds();
    }

}
