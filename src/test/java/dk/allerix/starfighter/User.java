/*
 * Drives the activity the way a player would, and after clicks and keys runs the main looper so
 * that their effects are handled before the test goes on. Destroying objects and completing
 * objectives both lock the activity's DisplaySurface, the same object in both helpers, while they
 * change game state.
 */
package dk.allerix.starfighter;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import dk.allerix.starfighter.events.DestroyEvent;
import dk.allerix.starfighter.missions.GameState;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.ObjectPool;
import dk.allerix.starfighter.model.Shot;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.views.GameView;

import java.util.function.BooleanSupplier;

/**
 * What a player does to the app in the tests: clicks, keys, touches, shots that destroy and
 * objectives done.
 */
public class User {

	public static void click(StarFighter activity, int... ids) {
		for (int id : ids) {
			// The message names the view's resource entry, so a test that clicks a view that is
			// not shown fails with that name.
			if (activity.findViewById(id) == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
			activity.findViewById(id).performClick();
			// Runs the looper after each click, so that views shown by one click can be found by
			// the next id.
			Host.idle();
		}
	}

	public static void key(StarFighter activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		Host.idle();
	}

	public static void touch(StarFighter activity, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent, with no up.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	public static GameThread thread(StarFighter activity) {
		return ((GameView) ((LinearLayout) activity.findViewById(R.id.GamePlaceholder)).getChildAt(0)).getThread();
	}

	/**
	 * Destroys the victim as the shooter's shot would, through the game thread.
	 */
	public static void destroy(StarFighter activity, SpaceObject victim, SpaceObject shooter) {
		// Takes the same lock as completeObjectives, so the event is applied while no other helper
		// is changing the game.
		synchronized (Host.surfaceOf(activity)) {
			Shot shot = ObjectPool.getShot();
			shot.setShooter(shooter);
			DestroyEvent event = new DestroyEvent();
			event.setVictim(victim);
			event.setReason(shot);
			thread(activity).update(victim, event);
		}
	}

	/**
	 * Completes the state's current objectives, under the game loop's lock, until done holds.
	 */
	public static void completeObjectives(StarFighter activity, GameState state, BooleanSupplier done) {
		Host.waitFor(() -> {
			synchronized (Host.surfaceOf(activity)) {
				Objective objective = GameThread.getCurrentGameState().getCurrentObjective();
				// Acts only while the given state is still the current one and has an objective.
				// Each poll moves WAITING to STARTING and STARTED to COMPLETED; the step from
				// STARTING to STARTED is not taken here, so it must happen between polls.
				if (GameThread.getCurrentGameState() == state && objective != null) {
					if (objective.getState() == Objective.STATE_WAITING) objective.setState(Objective.STATE_STARTING);
					if (objective.getState() == Objective.STATE_STARTED) objective.setState(Objective.STATE_COMPLETED);
				}
				return done.getAsBoolean();
			}
		});
	}
}
