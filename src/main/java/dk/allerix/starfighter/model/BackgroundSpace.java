package dk.allerix.starfighter.model;

import android.graphics.Canvas;

/**
 * Model class Background.
 * 
 */
public class BackgroundSpace extends Background {

    /**
     * Stars and structures come from the factory once and are reused for the life of this
     * background.
     */
    private Star[] stars;
    private SpaceStructure[] spaceStructures;

    /**
     * Constructor. Create the space background with a given factory to generate all space related objects.
     * 
     * @param spaceFactory
     *            SpaceFactory given to the Background.
     */
    public BackgroundSpace(SpaceFactory spaceFactory) {
        super(spaceFactory);
        stars = spaceFactory.createStars();
        spaceStructures = spaceFactory.createSpaceStructures();
    }

    /**
     * Draw the stars on the canvas.
     * 
     * @param canvas
     *            Current drawable canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // Stars are drawn first, so space structures are painted over them.
        for (int i = 0; i < stars.length; i++) {
            stars[i].draw(canvas);
        }
        for (int i = 0; i < spaceStructures.length; i++) {
            spaceStructures[i].draw(canvas);
        }

    }

    /**
     * Move the stars.
     * 
     * @param spaceshipSpeedX
     *            Current speed of the space ship.
     * @param spaceshipSpeedY
     *            Current speed of the space ship.
     * 
     * @{inheritDoc
     * 
     */
    @Override
    public void move(float spaceshipSpeedX, float spaceshipSpeedY) {
        // Both layers get the same ship speed. Any difference in movement comes from each item's
        // own move.
        for (int i = 0; i < stars.length; i++) {
            stars[i].move(spaceshipSpeedX, spaceshipSpeedY);
        }
        for (int i = 0; i < spaceStructures.length; i++) {
            spaceStructures[i].move(spaceshipSpeedX, spaceshipSpeedY);
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public SpaceStructure[] getSpaceStructures() {
        return spaceStructures;
    }

}
