/*
 * Scrolls a land bitmap against the ship's motion at 0.55 times its speed. It wraps horizontally
 * between minus and plus the screen width, which is read from the display.
 */
package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import dk.allerix.starfighter.StarFighter;

public class BackgroundAbove extends Background {

	private Bitmap land;

	private Paint p = new Paint();

	private float x = 150;
	private float y = -150;

	private static int width;
	private static int height;
	
	public BackgroundAbove(SpaceFactory spaceFactory, StarFighter sf) {
		super(spaceFactory);
		width = sf.getWindowManager().getDefaultDisplay().getWidth();
		height = sf.getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(land, x, y, null);
		if (x > 0) {
			// When x is positive, a second copy is drawn one bitmap width to the left to cover the
			// gap at the left edge.
			canvas.drawBitmap(land, x - land.getWidth(), y, null);
		}
	}

	@Override
	public void move(float spaceshipSpeedX, float spaceshipSpeedY) {
		x += (spaceshipSpeedX * -.55f);
		y += (spaceshipSpeedY * -.55f);

		// Wraps to -width once x passes the screen width, and to width once x passes -width.
		if (x > width) {
			x = 0 - width;
		} else if (x < 0 - width) {
			x = width;
		}
	}
}
