package dk.allerix.starfighter.model;

/**
 * Model of an explosion fragment. A fragment can be contained in an explosions.
 * 
 */

public class ExplosionFragment {

	/**
	 * Used as the stroke width when drawn. Explosion passes 1 or 2.
	 */
	private int fragmentSize;

	private int color;

	/**
	 * Ticks left, with 0 meaning dead. move decrements without a floor; Explosion only moves
	 * fragments above 0.
	 */
	private int timeToLive;

	/**
	 * Position starts at 0,0 until setPosition is called.
	 */
	private float x;
	private float y;

	private float speedY;
	private float speedX;

	/**
	 * Constructor. Create the model with initial values.
	 * 
	 * @param color
	 *            Color of the fragment.
	 * @param fragmentSize
	 *            Size of the fragment.
	 * @param speedX
	 *            Speed of the fragment on the X axis.
	 * @param speedY
	 *            Speed of the fragment on the Y axis.
	 * @param timeToLive
	 *            Time to live of the fragment.
	 */
	public ExplosionFragment(int color, int fragmentSize, float speedX,
			float speedY, int timeToLive) {
		this.color = color;
		this.speedX = speedX;
		this.speedY = speedY;
		this.fragmentSize = fragmentSize;
		this.timeToLive = timeToLive;
	}

	/**
	 * Get the position on the X axis.
	 * 
	 * @return Position as a float.
	 */
	public float getX() {
		return x;
	}

	/**
	 * Get the position on the Y axis.
	 * 
	 * @return Position as a float.
	 */
	public float getY() {
		return y;
	}

	/**
	 * Set the position.
	 * 
	 * @param x
	 *            Position on the X axis.
	 * @param y
	 *            Position on the Y axis.
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Get the color of the fragment.
	 * 
	 * @return Value of the color as an int.
	 */
	public int getColor() {
		return color;
	}

	/**
	 * Get the size of the explosion fragment.
	 * 
	 * @return Size as an int.
	 */
	public int getFragmentSize() {
		return fragmentSize;
	}

	/**
	 * Get the left time to live.
	 * 
	 * @return Time to live as an int.
	 */
	public int getTimeToLive() {
		return timeToLive;
	}

	/**
	 * Move method. Gives the fragment the ability to move.
	 * 
	 * @param spaceshipSpeedX
	 *            Current speed of the spaceship.
	 * @param spaceshipSpeedY
	 *            Current speed of the spaceship.
	 */
	public void move(float spaceshipSpeedX, float spaceshipSpeedY) {
		// Own speed plus twice the ship speed in the opposite direction. speedX 1.5 with ship
		// speed 2 gives 1.5 - 4 = -2.5 per tick.
		x += speedX + (spaceshipSpeedX * -2);
		y += speedY + (spaceshipSpeedY * -2);
		timeToLive--;
	}

	/**
	 * Set the time to live.
	 * 
	 * @param timeToLive
	 *            Time to live as an int.
	 */
	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

}
