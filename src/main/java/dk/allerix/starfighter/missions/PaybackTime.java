/*
 * Sets up a space combat mission that ends the game in victory once its objectives run out. begin
 * installs the space background, black fill and space music, makes the convoy attack current and
 * queues three more objectives. checkObjectives lets the base class advance them, then switches to
 * the victory state.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.paybacktime.ObjectiveAttackEnemyConvoy;
import dk.allerix.starfighter.mission.objectives.paybacktime.ObjectiveDefeatEnemyEliteUnit;
import dk.allerix.starfighter.mission.objectives.paybacktime.ObjectiveDefeatEnemyHero;
import dk.allerix.starfighter.mission.objectives.paybacktime.ObjectiveDefeatEnemyMothership;
import dk.allerix.starfighter.model.BackgroundSpace;

public class PaybackTime extends GameState {

    @Override
    public void begin(GameThread gameThread) {
        // The thread is stored before the base begin runs, and every objective built below
        // receives this same thread.
        this.gameThread = gameThread;
        super.begin(gameThread);
        GameThread.setCurrentBackground(new BackgroundSpace(spaceFactory));
        backgroundColor = Color.BLACK;
        gameThread.getStarFighter().playMusic(StarFighter.MUSIC_SPACE);

        // Define objectives
        currentObjective = new ObjectiveAttackEnemyConvoy(gameThread, "Destroy enemy convoy");
        // Only the convoy attack is current at start; the later objectives wait in this collection
        // in the order they are added.
        objectivesToComplete.add(new ObjectiveDefeatEnemyEliteUnit(gameThread, "Defeat enemy elite units"));
        objectivesToComplete.add(new ObjectiveDefeatEnemyHero(gameThread, "Defeat Crágan"));
        objectivesToComplete.add(new ObjectiveDefeatEnemyMothership(gameThread, "Defeat enemy mothership"));
    }

    @Override
    public void checkObjectives() {
        super.checkObjectives();
        // A null current objective means every objective is done, and the game then switches to
        // the victory state.
        if (currentObjective == null) {
            GameThread.setState(GameThread.STATE_GAME_VICTORY);
        }
    }
}
