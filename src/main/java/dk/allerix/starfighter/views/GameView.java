package dk.allerix.starfighter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;

/**
 * The surface the game is drawn on. Its GameThread runs the loop while the surface exists.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private GameThread thread;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		thread = new GameThread(holder, context, StarFighter.getHandler());
	}

	public GameThread getThread() {
		return thread;
	}

	public void setVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	/**
	 * A surface created again after the loop ended gets a new thread; the game's state is static
	 * and carries over.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (thread.getState() != Thread.State.NEW) {
			thread = new GameThread(holder, getContext(), StarFighter.getHandler());
		}
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		thread.setSurfaceSize(width, height);
	}

	/**
	 * Stops the loop and waits for it, so nothing draws on a surface that is gone.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
