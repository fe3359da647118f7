/*
 * Tracks how long a timed objective has run, using one static start time and elapsed value shared
 * by every instance and subclass. reset() stamps the start, each checkState() call refreshes
 * elapsed from the wall clock, and getElapsedUI() formats the latest value as text.
 */
package dk.allerix.starfighter.mission.objectives.timetrial;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;

/**
 * Time trial.
 */
public class ObjectiveTimeTrial extends Objective {
    /** The start time. */
    protected static long startTime;
    /** Elapsed time in milliseconds. */
    protected static long elapsed = 0;

    private static StringBuilder sb = new StringBuilder();

    public ObjectiveTimeTrial(GameThread gameThread, String description) {
        super(gameThread, description);
        elapsed = 0;
    }

    @Override
    public void checkState() {
        // elapsed changes only here, so getElapsed() returns the value from the last checkState()
        // call.
        elapsed = System.currentTimeMillis() - startTime;
    }

    public void reset() {
        startTime = System.currentTimeMillis();
    }

    public static long getElapsed() {
        return elapsed;
    }

    public static String getElapsedUI() {
        // Example: 3725000 ms gives hour 1, min 2 and sec 5, which is formatted as 1:02:05.
        int hour = Math.abs((int) (elapsed / 3600000));
        int min = Math.abs((int) (elapsed % 3600000) / 60000);
        int sec = Math.abs((int) (elapsed % 60000) / 1000);

        sb.delete(0, sb.toString().length());
        sb.append(hour);
        sb.append(":");
        sb.append((min < 10) ? "0" + min : String.valueOf(min));
        sb.append(":");
        sb.append((sec < 10) ? "0" + sec : String.valueOf(sec));
        return sb.toString();
    }

}
