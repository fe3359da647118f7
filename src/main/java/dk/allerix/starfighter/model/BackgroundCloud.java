package dk.allerix.starfighter.model;

import android.graphics.Canvas;

/**
 * Model class Background.
 * 
 */
public class BackgroundCloud extends Background {

    /**
     * Built once by the factory. draw and move loop over it without null checks.
     */
    private PlanetStructure[] clouds;

    /**
     * Constructor. Create the cloud foreground with a given factory to generate all space related objects.
     * 
     * @param spaceFactory
     *            SpaceFactory given to the Background.
     */
    public BackgroundCloud(SpaceFactory spaceFactory) {
        super(spaceFactory);
        clouds = spaceFactory.createPlanetForeground();
    }

    /**
     * Draw the clouds on the canvas.
     * 
     * @param canvas
     *            Current drawable canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // Drawn in array order, so later clouds are painted over earlier ones.
        for (int i = 0; i < clouds.length; i++) {
            clouds[i].draw(canvas);
        }
    }

    /**
     * Move the clouds.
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
        // Every cloud gets the same ship speed. How far each one moves is up to
        // PlanetStructure.move.
        for (int i = 0; i < clouds.length; i++) {
            clouds[i].move(spaceshipSpeedX, spaceshipSpeedY);
        }
    }

}
