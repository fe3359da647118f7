package dk.allerix.starfighter.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Model i environment objects. This class represents dirt on a planet.
 * 
 */
public class Dirt extends SpaceDrawable {
    private int color;
    private Paint paint;
    private float x;
    private float y;

    /**
     * Static screen size shared by all dirt. setWidth and setHeight must be called before move,
     * otherwise every point snaps to 0.
     */
    private static float width;
    private static float height;

    /**
     * Simple constructor.
     * 
     * @param x
     *            Position on the x axis.
     * @param y
     *            Position on the y axis.
     * @param color
     *            Color
     * @param paint
     *            Paint used to draw the dirt.
     */
    public Dirt(float x, float y, int color, Paint paint) {
        this.x = x;
        this.y = y;
        this.color = color;
        this.paint = paint;
    }

    /**
     * Move the dirt with a calculated speed based on the current movement of the spaceship.
     * 
     * @param spaceshipSpeedX
     *            Speed that can be added to the move of this dirt.
     * @param spaceshipSpeedY
     *            Speed that can be added to the move of this dirt.
     * 
     * 
     * @{inheritDoc
     * 
     * @see SpaceDrawable#move(float, float)
     */
    @Override
    public void move(float spaceshipSpeedX, float spaceshipSpeedY) {
        // Moves 1.4 times the ship speed in the opposite direction.
        x = x + (spaceshipSpeedX * -1.4f);
        y = y + (spaceshipSpeedY * -1.4f);

        // Wraps to the opposite edge. With width 480, x 483 becomes 0 and x -2 becomes 480.
        if (x > width) {
            x = 0;
        }

        if (x < 0) {
            x = width;
        }

        if (y > height) {
            y = 0;
        }

        if (y < 0) {
            y = height;
        }

    }

    /**
     * Draw the dirt.
     * 
     * @{inheritDoc
     * 
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawPoint(x, y, paint);
        paint.setColor(color);
    }

    /**
     * @{inheritDoc
     * 
     */
    @Override
    public float getCenterX() {
        // Always 0. Dirt reports no centre.
        return 0;
    }

    /**
     * @{inheritDoc
     * 
     */
    @Override
    public float getCenterY() {
        return 0;
    }

    public static void setWidth(float w) {
        width = w;
    }

    public static void setHeight(float h) {
        height = h;
    }

}
