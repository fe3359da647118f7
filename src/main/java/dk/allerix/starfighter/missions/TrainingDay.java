/*
 * Runs the training mission and then hands play to the FirstEncounter mission instead of ending in
 * victory. begin sets the space background, black fill and training music, and chains eight
 * flight, docking and shooting objectives. It then loads the ship with 375 rounds, 400 fuel, no
 * missiles and no shockwaves. checkObjectives replaces this state once the objectives are used up.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveDestroyAsteroids;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveDockAndRefill;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveFlyToJupiter;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveFlyToMoon;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveFlyToMothership;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveInterceptPractice;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveMissilePractice;
import dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveTargetPractice;
import dk.allerix.starfighter.model.BackgroundSpace;

public class TrainingDay extends GameState {

    @Override
    public void begin(GameThread gameThread) {
        this.gameThread = gameThread;
        super.begin(gameThread);

        GameThread.setCurrentBackground(new BackgroundSpace(spaceFactory));
        backgroundColor = Color.BLACK;
        gameThread.getStarFighter().playMusic(StarFighter.MUSIC_TRAININGDAY);

        // Define objectives
        currentObjective = new ObjectiveFlyToMoon(gameThread, "Fly to the distant moon of Karabacha.");
        // One local is reused for each objective that needs a delay; 300 * 3 gives 900, which is
        // passed to setDelay on the Jupiter objective.
        Objective objective = new ObjectiveFlyToJupiter(gameThread, "Fly to the Sand planet Drachna.");
        objective.setDelay(300 * 3);
        objectivesToComplete.add(objective);
        objectivesToComplete.add(new ObjectiveFlyToMothership(gameThread, "Navigate to your mothership"));
        objectivesToComplete.add(new ObjectiveDockAndRefill(gameThread, "Dock and rearm your fighter"));

        // 200 * 9 gives a delay of 1800 before the target practice.
        objective = new ObjectiveTargetPractice(gameThread, "Destroy the old wrecks.");
        objective.setDelay(200 * 9);
        objectivesToComplete.add(objective);
        objectivesToComplete.add(new ObjectiveInterceptPractice(gameThread, "Intercept the moving targets."));

        objectivesToComplete.add(new ObjectiveMissilePractice(gameThread, "Destroy the targets using your missiles."));

        // 300 * 5 gives a delay of 1500 before the asteroids.
        objective = new ObjectiveDestroyAsteroids(gameThread, "Destroy incoming asteroids");
        objective.setDelay(300 * 5);
        objectivesToComplete.add(objective);

        // Let's prepare for the first mission.
        GameThread.getSpaceship().setRounds(375);
        GameThread.getSpaceship().setFuel(400.0F);
        GameThread.getSpaceship().setMissilesAvailable(0);
        GameThread.getSpaceship().setShockwaveAvailable(0);
    }

    @Override
    public void checkObjectives() {
        super.checkObjectives();
        if (currentObjective == null) {
            // Create new game state.
            GameThread.setCurrentGameState(new FirstEncounter());
            // The new state is read back from GameThread and started with this state's thread;
            // without this call its begin setup would not run.
            GameThread.getCurrentGameState().begin(gameThread);
        }
    }
}
