/*
 * Training step that spawns a cluster of eleven asteroids as enemies, offset from the ally whose
 * id is ALLY_MOTHERSHIP, and requires the player to destroy them all without that ally losing
 * hull. startPreActions() records the mothership's position and hull, builds and enlists the
 * asteroids, plays an alert sound and sets the ship's rounds to 500. checkState() then compares
 * the mothership's hull against the recorded value on each call.
 */
package dk.allerix.starfighter.mission.objectives.trainingday;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * Using laser destroying asteroids
 * 
 */
public class ObjectiveDestroyAsteroids extends Objective {

    /**
     * Baseline for the damage check: startPreActions() sets it from the mothership's hull, and it
     * stays 0 if no ally with that id is found.
     */
    private int initialHull = 0;

    public ObjectiveDestroyAsteroids(GameThread gameThread, String description) {
        super(gameThread, description);
    }

    @Override
    public void checkState() {
        if (GameThread.getEnemies().isEmpty()) {
            state = STATE_COMPLETED;
        }
        // Runs after the empty-enemy check, so damage to the ally with id 50 overrides completion
        // and leaves STATE_FAILED in the same call.
        for (SpaceObject ally : GameThread.getAllies()) {
            // Any drop below the starting hull fails the objective, even a single point, and the
            // loop stops at the first matching ally.
            if (ally.getId() == SpaceFactory.ALLY_MOTHERSHIP && ally.getHull() < initialHull) {
                state = STATE_FAILED;
                gameThread.addInfo(new Info(
                        "Objective failed: Mothership was damaged.", 200,
                        InfoType.ALERT));
                return;
            }
        }
    }

    @Override
    public void startPreActions() {
        gameThread.addInfo(new Info("Alert! Incoming asteroids!", 200,
                InfoType.ALERT));
        super.startPreActions();
        // The anchor defaults to the origin when no mothership is among the allies.
        float px = 0, py = 0;
        // set asteroids position relative to mothership
        for (SpaceObject ally : GameThread.getAllies()) {
            if (ally.getId() == SpaceFactory.ALLY_MOTHERSHIP) {
                px = ally.getCenterX();
                py = ally.getCenterY();
                initialHull = ally.getHull();
                break;
            }
        }

        // Asteroids cluster around (px + 10000, py - 10000). With the mothership at (0, 0), the
        // medium one starts at (10000, -10000), and most of the others lie within about 110 units
        // of it on each axis; one mini sits 700 units further along -y.
        SpaceObject asteroid1 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        asteroid1.setStartPos(10000 + 60 + px, py - 10000 - 60);
        SpaceObject asteroid2 = SpaceFactory.create(SpaceFactory.ASTEROID_MEDIUM);
        asteroid2.setStartPos(10000 + px, py - 10000);
        SpaceObject asteroid3 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        asteroid3.setStartPos(10000 - 50 + px, py - 10000 + 50);
        SpaceObject asteroid4 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        asteroid4.setStartPos(10000 + 105 + px, py - 10000 + 20);
        SpaceObject asteroid5 = SpaceFactory.create(SpaceFactory.ASTEROID_SMALL);
        asteroid5.setStartPos(10000 + 40 + px, py - 10000 + 95);

        SpaceObject asteroid6 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid6.setStartPos(10000 + 55 + px, py - 10000 + 105);
        SpaceObject asteroid7 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid7.setStartPos(10000 - 15 + px, py - 10000 - 700);
        SpaceObject asteroid8 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid8.setStartPos(10000 + 50 + px, py - 10000 - 20);
        SpaceObject asteroid9 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid9.setStartPos(10000 + 90 + px, py - 10000 - 60);
        SpaceObject asteroid10 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid10.setStartPos(10000 + 100 + px, py - 10000 - 40);
        SpaceObject asteroid11 = SpaceFactory.create(SpaceFactory.ASTEROID_MINI);
        asteroid11.setStartPos(10000 - 110 + px, py - 10000 - 60);

        // Enlisting every asteroid as an enemy ties completion to destroying all eleven.
        gameThread.enlistEnemy(asteroid1);
        gameThread.enlistEnemy(asteroid2);
        gameThread.enlistEnemy(asteroid3);
        gameThread.enlistEnemy(asteroid4);
        gameThread.enlistEnemy(asteroid5);
        gameThread.enlistEnemy(asteroid6);
        gameThread.enlistEnemy(asteroid7);
        gameThread.enlistEnemy(asteroid8);
        gameThread.enlistEnemy(asteroid9);
        gameThread.enlistEnemy(asteroid10);
        gameThread.enlistEnemy(asteroid11);
        gameThread.getStarFighter().playGameSound(StarFighter.SOUND_ALERT);

        // Gives the ship 500 rounds for this exercise, replacing whatever count it had.
        spaceship.setRounds(500);
    }

}
