package dk.allerix.starfighter.model;

import android.graphics.Canvas;

/**
 * Model class Background. Base class for the backgrounds drawn behind and in front of the game objects.
 *
 */
public abstract class Background {

	/**
	 * Subclasses build their items from this factory in their constructors.
	 */
	protected SpaceFactory spaceFactory;

	

	/**
	 * Constructor. Create the background with a given factory to generate all space related objects.
	 * @param spaceFactory SpaceFactory given to the Background.
	 */
	public Background(SpaceFactory spaceFactory)
	{
		this.spaceFactory = spaceFactory;
	}
	
	/**
	 * Draw the screen.
	 * @param canvas Current drawable canvas.
	 */
	public abstract void draw(Canvas canvas);

	/**
	 * Move the background. This method will calculate the next position of the background items.
	 * 
	 * @param spaceshipSpeedX Speed of the spaceship.
	 * @param spaceshipSpeedY Speed of the spaceship.
	 */
	public abstract void move(float spaceshipSpeedX, float spaceshipSpeedY);
}
