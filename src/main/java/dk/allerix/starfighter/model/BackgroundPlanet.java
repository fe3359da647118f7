package dk.allerix.starfighter.model;

import android.graphics.Canvas;

/**
 * Planet surface background with three layers: dirt, environment structures and places.
 */
public class BackgroundPlanet extends Background {

    private Dirt[] dirts;
    private PlanetStructure[] environments;
    private SpaceStructure[] places;

    /**
     * Constructor. Create the planet background with a given factory to generate all space related objects.
     * 
     * @param spaceFactory
     *            SpaceFactory given to the Background.
     */
    public BackgroundPlanet(SpaceFactory spaceFactory) {
        super(spaceFactory);
        dirts = spaceFactory.createDirt();
        environments = spaceFactory.createPlanetStructure();
        places = spaceFactory.createPlanetPlaces();
    }

    /**
     * Draw the back ground.
     * 
     * @param canvas
     *            Current drawable canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // Layers are drawn in the order dirt, environments, places, so places end up on top.
        for (int i = 0; i < dirts.length; i++) {
            dirts[i].draw(canvas);
        }
        for (int i = 0; i < environments.length; i++) {
            environments[i].draw(canvas);
        }
        for (int i = 0; i < places.length; i++) {
            places[i].draw(canvas);
        }

    }

    /**
     * @{inheritDoc
     * 
     */
    @Override
    public void move(float spaceshipSpeedX, float spaceshipSpeedY) {
        // All three layers get the same ship speed. Any parallax comes from each item's own move.
        for (int i = 0; i < dirts.length; i++) {
            dirts[i].move(spaceshipSpeedX, spaceshipSpeedY);
        }
        for (int i = 0; i < environments.length; i++) {
            environments[i].move(spaceshipSpeedX, spaceshipSpeedY);
        }
        for (int i = 0; i < places.length; i++) {
            places[i].move(spaceshipSpeedX, spaceshipSpeedY);
        }
    }

    /**
     * Returns the field itself, so callers see the live array.
     */
    public SpaceStructure[] getPlaces() {
        return places;
    }

}
