package dk.allerix.starfighter.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.events.HitEvent;
import dk.allerix.starfighter.gfx.Laser;

import java.util.LinkedList;

public class Shot extends SpaceDrawable implements Impactable, ResetAble {
	
	/**
	 * This is only a constant; each shot's lifetime comes from setTimeToLive.
	 */
	public static final int SHOT_TIME_TO_LIVE = 100;
	
	/**
	 * Paint used for drawing on canvas
	 */
	private static Paint paint = new Paint();
	
	/**
	 * Laser image used for all shots
	 */
	private static Laser img = new Laser(15,5,0,0);
	
	/**
	 * Left coordinate
	 */
	private float left;
	
	/**
	 * Right coordinate
	 */
	private float right;
	
	/**
	 * Top coordinate
	 */
	private float top;
	
	/**
	 * Bottom coordinate
	 */
	private float bottom;
	
	/**
	 * Speed in plane
	 */
	private float speedX;
	
	/**
	 * Speed in plane
	 */
	private float speedY;
	
	/**
	 * How long the shot should stay in the air
	 */
	private int timeToLive;
	
	/**
	 * The shooter
	 */
	private SpaceObject shooter;
	
	/**
	 * Internal counter of how long the shot has been active
	 */
	private int timeCounter;
	
	/**
	 * Whether or not this shot is in use by the clients
	 */
	private boolean inUse;
	
	private HitEvent event = new HitEvent();
	
	public Shot() {
		// paint is static, so every new shot reapplies the same settings to the one shared Paint.
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
	}



	/**
	 * Get left coordinate
	 * @return floating point value
	 */
	public float getLeft() {
		return left;
	}
	
	/**
	 * Get right coordinate
	 * @return floating point value
	 */
	public float getRight() {
		return right;
	}
	
	/**
	 * Get top coordinate
	 * @return floating point value
	 */
	public float getTop() {
		return top;
	}
	
	/**
	 * Get bottom coordinate 
	 * @return floating point value
	 */
	public float getBottom() {
		return bottom;
	}
	
	/**
	 * Get speed in x axis
	 * @return float
	 */
	public float getSpeedX() {
		return speedX;
	}
	
	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}
	
	
	/**
	 * Get speed in y axis
	 * @return float
	 */
	public float getSpeedY() {
		return speedY;
	}
	
	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}
	
	/**
	 * Get time to live
	 * @return TTL
	 */
	public int getTimeToLive() {
		return timeToLive;
	}
	
	/**
	 * Set time to live
	 * @param timeToLive
	 */
	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}
	
	/**
	 * Set left coordinate
	 * @param left
	 */
	public void setLeft(float left) {
		this.left = left;
	}

	/**
	 * Set right coordinate
	 * @param right
	 */
	public void setRight(float right) {
		this.right = right;
	}
	
	/**
	 * Set top coordinate
	 * @param top
	 */
	public void setTop(float top) {
		this.top = top;
	}
	
	/**
	 * Set bottom coordinate
	 * @param bottom
	 */
	public void setBottom(float bottom) {
		this.bottom = bottom;
	}
	
	/**
	 * Set the shooter
	 * @param shooter
	 */
	public void setShooter(SpaceObject shooter) {
		this.shooter = shooter;
	}

	@Override
	public float getCenterX() {
		return (right+left)/2;
	}
	
	@Override
	public float getCenterY() {
		return (bottom+top)/2;
	}
	
	@Override
	public SpaceObject getShooter() {
		return shooter;
	}

	@Override
	public void move(float averageBearing, float averagePitch) {
		
		averageBearing *= -1;
		averagePitch *= -1;
		
		left += speedX + averageBearing;
		right += speedX + averageBearing;
		top += speedY+ averagePitch;
		bottom += speedY+ averagePitch;
		
		// Check for impact
		LinkedList<SpaceObject> enemies = shooter.getEnemies();
		for(SpaceObject enemy : enemies) {
			// A hit requires the shot's box to lie strictly inside the enemy's box. Only the first
			// such enemy counts.
			if(left > enemy.getLeft() && right < enemy.getRight() && bottom < enemy.getBottom() && top > enemy.getTop()) {
				
				// Shot hit an enemy
				enemy.impact(this);
				event.setReason(this);
				event.setVictim(enemy);
				
				// The shot is marked free before observers receive the hit event.
				reset();
				setChanged();
				notifyObservers(event);
				return;
			}
		}

		// Without a hit, a shot with timeToLive 100 sends removal message 5 on its 100th move.
		// Because the check is ==, a lifetime of 0 or less never reaches it.
		timeCounter++;
		if(timeCounter == timeToLive) {
			reset();
			setChanged();
			notifyObservers(GameThread.SHOT_ENDED);
		}
		
	}

	@Override
	public void draw(Canvas canvas) {
		// The colour is read from the shooter on every draw, so shooter must be set.
		paint.setColor(shooter.getShotColor());
		canvas.drawLine(left,top,right,bottom, paint);
	}

	@Override
	public void reset() {
		// Position and speed are not cleared; whoever reuses the shot must set them.
		timeCounter = 0;
		inUse = false;
		
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}
	
	@Override
	public void setInUse(boolean isInUse) {
		inUse = isInUse;
	}

}
