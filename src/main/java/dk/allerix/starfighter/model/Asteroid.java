package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import dk.allerix.starfighter.events.HitEvent;
import dk.allerix.starfighter.util.Calculator;

/**
 * Model class asteroid. This class represends an asteroid in the game.
 * 
 */
public class Asteroid extends SpaceStructure {
    /**
     * Current spin angle in degrees, kept around -180..180 by the wrap in move.
     */
    private float rotate;
    private float rotateSpeed;

    /**
     * One event object is reused for every collision this asteroid reports.
     */
    private HitEvent event = new HitEvent();

    /**
     * Constructor. Creates an asteroid.
     * 
     * @param id
     *            Id of the asteroid.
     * @param startPosX
     *            X position on the screen.
     * @param startPosY
     *            Y position on the screen.
     * @param speed
     *            Speed of the model.
     * @param originalBitmap
     *            Drawable for the model.
     * @param hull
     *            Hit points of the model.
     * @param initialRatio
     *            Ratio to scale the image.
     * @param name
     *            Name of the model.
     * @param shotColor
     *            Blast color of the model.
     * @param rotateSpeed
     *            Spinning speed of the asteroid.
     * @param collideAble
     *            True if the model can collide with objects.
     * @param maneuverability
     *            Maneuverability of the model.
     */
    public Asteroid(int id, int startPosX, int startPosY, Speed speed, Bitmap originalBitmap, int hull,
            float initialRatio, String name, int shotColor, float rotateSpeed, boolean collideAble,
            float maneuverability) {
        super(id, startPosX, startPosY, speed, originalBitmap, hull, initialRatio, name, shotColor, collideAble,
                maneuverability);
        this.rotateSpeed = rotateSpeed;
    }

    /**
     * Move the asteroid.
     * 
     * @{inheritDoc The model will check for collision.
     */
    @Override
    public void move(float spaceshipSpeedX, float spaceshipSpeedY) {
        super.move(spaceshipSpeedX, spaceshipSpeedY);

        // Only the first collideable object within hitRadius is hit. The method returns right
        // after it, so rotate does not advance on that frame.
        for (SpaceObject enemy : enemies) {
            if (!enemy.isCollideAble()) {
                // Objects that are not collideable can not
                // be hit.
                continue;
            }
            // Centres are truncated to int before the distance is computed.
            int enemyDistance = Calculator.calculateDistance((int) getCenterX(), (int) getCenterY(),
                    (int) enemy.getCenterX(), (int) enemy.getCenterY());
            if (enemyDistance < hitRadius) {
                // Collision.
                enemy.impact(this);
                // Set reason for collision.
                event.setReason(this);
                // Set collided object.
                event.setVictim(enemy);

                setChanged();
                notifyObservers(event);
                return;
            }
        }
        // The angle is only recalculated while on screen. currentAngle holds the last whole-degree
        // value used.
        if (isVisibleOnScreen()) {
            // Get value as int to ensure no floating
            // of numbers.
            int angle = (int) rotate;
            // Only rotate model if its angle has changed.
            if (Math.round(angle) != currentAngle) {
                Matrix m = new Matrix();
                m.setRotate(angle, getCenterX(), getCenterY());
                currentAngle = Math.round(angle);
            }
        }
        // Check for angle and turn the value to
        // negative as angle can only take a value
        // in the span -180..180.
        if (rotateSpeed < 0) {
            if (rotate <= -180) {
                rotate = 180;
            }
        } else {
            if (rotate >= 180) {
                rotate = -180;
            }
        }
        rotate += rotateSpeed;
    }
}
