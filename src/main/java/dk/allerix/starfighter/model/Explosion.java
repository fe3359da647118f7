package dk.allerix.starfighter.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.util.Calculator;

import java.util.Random;

/**
 * Explosions mark the fragments that are created when an object is destroyed. These fragments responds to the
 * movement of the spaceship as well.
 * 
 */
public class Explosion extends SpaceDrawable implements ResetAble {

    /**
     * Pool flag set by the owner through setInUse. reset clears it once all fragments have died.
     */
    private boolean inUse;

    private ExplosionFragment[] fragments;
    /**
     * Fragments whose time to live reached 0. Compared with fragments.length to detect the end.
     */
    private int fragmentCompletedCounter;

    private float x;
    private float y;

    /**
     * Static screen size shared by all explosions, used for the draw distance check.
     */
    private static int width;
    private static int height;

    private int type;

    /**
     * Any type other than TYPE_HIT gives fragments three times the speed.
     */
    public final static int TYPE_HIT = 0;
    public final static int TYPE_SMALL = 1;
    public final static int TYPE_MEDIUM = 2;
    public final static int TYPE_LARGE = 3;

    /**
     * Paint, colours and Random are static and shared by every explosion.
     */
    private final static Paint paint = new Paint();
    private final static int orange = Color.parseColor("#FF6600");
    private final static int darkRed = Color.parseColor("#800000");
    private final static Random rnd = new Random();

    public Explosion(int noOfFragmentsMax, int noOfFragmentsMin, int type) {
        paint.setAntiAlias(true);

        this.type = type;
        // The amount of fragments are generated at random. The
        // number determines of much landscape the explosion
        // will roam.
        int noOfFragments = rnd.nextInt(noOfFragmentsMax);
        noOfFragments += noOfFragmentsMin;

        int color = 0;
        fragments = new ExplosionFragment[noOfFragments];
        for (int i = 0; i < noOfFragments; i++) {
            // Each of the four colours is equally likely.
            int newColor = rnd.nextInt(4);
            switch (newColor) {
            case 0:
                color = darkRed;
                break;
            case 1:
                color = Color.RED;
                break;
            case 2:
                color = Color.YELLOW;
                break;
            case 3:
                color = orange;
                break;
            }

            // Determine the speed of the fragment. A positive or
            // negativ speed will move the fragment in all
            // directions to give a better effect.
            float xSpeed = rnd.nextFloat();
            float ySpeed = rnd.nextFloat();
            if (type != TYPE_HIT) {
                // Set up fragments that can be sprayed into
                // the landscape.
                xSpeed *= 3;
                ySpeed *= 3;
            }
            if (rnd.nextInt(2) == 1) {
                xSpeed *= -1;
            }
            if (rnd.nextInt(2) == 1) {
                ySpeed *= -1;
            }
            // Fragment size is 1 or 2.
            fragments[i] = new ExplosionFragment(color, rnd.nextInt(2) + 1, xSpeed, ySpeed, setupTimeToLive());
        }
    }

    /**
     * Set up how long the model should be displayed.
     * 
     * @return Counter from 25 to 124 that defines the ticks before the explosion should stop.
     */
    private int setupTimeToLive() {
        // nextInt(100) gives 0..99, so the result is 25..124.
        return rnd.nextInt(100) + 25;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getType() {
        return type;
    }

    /**
     * Draw the explosion. The draw method will only draw explosions that is close to the current visible area.
     * 
     * @{inheritDoc
     */
    @Override
    public void draw(Canvas canvas) {
        // Only update explosions that is not too far away.
        int distance = Calculator.calculateDistance((int) x, (int) y, width / 2, height / 2);
        // Drawn only within width of the screen centre. With width 480, a point 500 away is
        // skipped.
        if (distance < width) {
            for (int i = 0; i < fragments.length; i++) {
                ExplosionFragment fragment = fragments[i];

                // Fragments with no time left are not drawn.
                if (fragment.getTimeToLive() != 0) {
                    paint.setColor(fragment.getColor());
                    paint.setStrokeWidth(fragment.getFragmentSize());
                    canvas.drawPoint(fragment.getX(), fragment.getY(), paint);
                }
            }
        }
    }

    /**
     * Move method for the explosion.
     * 
     * @{inheritDoc
     */
    @Override
    public void move(float spaceshipSpeedX, float spaceshipSpeedY) {
        // Move the expolsion fragments. Remove the ones that have
        // reached the end of their time to live counter.
        for (int i = 0; i < fragments.length; i++) {
            ExplosionFragment fragment = fragments[i];

            // Only live fragments move, so each one is counted exactly once when it reaches 0.
            if (fragment.getTimeToLive() != 0) {
                fragment.move(spaceshipSpeedX, spaceshipSpeedY);
                if (fragment.getTimeToLive() == 0) {
                    fragmentCompletedCounter++;
                }
            }
        }
        // If all fragments has died then return reset the
        // explosion.
        if (fragments.length == fragmentCompletedCounter) {
            // Reset explosion.
            reset();
            // Notify observer 1 time.
            setChanged();
            notifyObservers(GameThread.EXPLOSION_COMPLETED);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getCenterX() {
        return x;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getCenterY() {
        return y;
    }

    /**
     * Set the position of all fragments of the explosion.
     * 
     * @param x
     *            Position on the X axis.
     * @param y
     *            Position on the Y axis.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // All fragments start from the same point.
        for (ExplosionFragment fragment : fragments) {
            fragment.setPosition(x, y);
        }
    }

    @Override
    public void reset() {
        // Reset an explosion is a simple matter of setting if
        // not-in-use.
        // The fragment death count.
        inUse = false;
        fragmentCompletedCounter = 0;

        for (ExplosionFragment fragment : fragments) {
            // Only lifetimes are renewed here. Positions stay where the fragments died until
            // setPosition is called again.
            fragment.setTimeToLive(setupTimeToLive());
        }
    }

    @Override
    public boolean isInUse() {
        return inUse;
    }

    @Override
    public void setInUse(boolean isInUse) {
        inUse = isInUse;
    }

    public static void setWidth(int w) {
        width = w;
    }

    public static void setHeight(int h) {
        height = h;
    }
}
