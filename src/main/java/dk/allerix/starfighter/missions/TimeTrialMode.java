/*
 * Runs a timed race over four waypoints on a planet surface and keeps the finishing time. begin
 * sets the planet background with a cloud foreground, fits the ship with a shadow, six missiles
 * and no shockwaves, makes the first waypoint current and queues the other three. checkObjectives
 * lets the base class advance them, then switches to victory and copies the elapsed time.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.timetrial.ObjectiveTimeTrial;
import dk.allerix.starfighter.mission.objectives.timetrial.ObjectiveWaypoint1;
import dk.allerix.starfighter.mission.objectives.timetrial.ObjectiveWaypoint2;
import dk.allerix.starfighter.mission.objectives.timetrial.ObjectiveWaypoint3;
import dk.allerix.starfighter.mission.objectives.timetrial.ObjectiveWaypoint4;
import dk.allerix.starfighter.model.BackgroundCloud;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.Spaceship;

public class TimeTrialMode extends GameState {

    /**
     * Stays null until the last waypoint is done, so a null value means there is no finished run.
     */
    private Long elapsedResult;

    public TimeTrialMode() {

    }

    @Override
    public void begin(GameThread gameThread) {
        this.gameThread = gameThread;
        super.begin(gameThread);
        GameThread.setCurrentBackground(new BackgroundPlanet(spaceFactory));
        GameThread.setCurrentForeground(new BackgroundCloud(spaceFactory));

        gameThread.getStarFighter().playMusic(StarFighter.MUSIC_PLANET);

        Spaceship spaceship = GameThread.getSpaceship();
        spaceship.setShadow(true);
        spaceship.setMissilesAvailable(6);
        spaceship.setShockwaveAvailable(0);

        // Define objectives
        backgroundColor = Color.parseColor("#d1a885");
        // Only the first waypoint is reset, as the run starts; the time read at the end comes from
        // the static ObjectiveTimeTrial.getElapsed rather than from any one waypoint.
        currentObjective = new ObjectiveWaypoint1(gameThread, "Waypoint 1");
        ((ObjectiveTimeTrial) currentObjective).reset();
        objectivesToComplete.add(new ObjectiveWaypoint2(gameThread, "Waypoint 2"));
        objectivesToComplete.add(new ObjectiveWaypoint3(gameThread, "Waypoint 3"));
        objectivesToComplete.add(new ObjectiveWaypoint4(gameThread, "Waypoint 4"));

    }

    @Override
    public void checkObjectives() {
        super.checkObjectives();
        if (currentObjective == null) {
            GameThread.setState(GameThread.STATE_GAME_VICTORY);
            elapsedResult = ObjectiveTimeTrial.getElapsed();
        }
    }

    public Long getElapsedResult() {
        return elapsedResult;
    }

    public void setElapsedResult(Long elapsedResult) {
        this.elapsedResult = elapsedResult;
    }
}
