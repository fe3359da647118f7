package dk.allerix.starfighter.model;

import android.graphics.Bitmap;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.events.HitEvent;
import dk.allerix.starfighter.util.Calculator;

/**
 * Represents a missile in the game
 * 
 *
 */
public class Missile extends SpaceObject implements Impactable {
	
	/**
	 * The space object that fired the missile
	 */
	private SpaceObject shooter;
	
	/**
	 * The target
	 */
	private SpaceObject target;
	
	/**
	 * Countdown til self destruction. This is also called burnout.
	 * When this point is reached the missile is self-destructed.
	 */
	private int timeToLiveCounter = 750;
	
	/**
	 * Impact event
	 */
	private HitEvent event = new HitEvent();
	

	/**
	 * Create a missile
	 * @param id	Id of this missile
	 * @param startPosX	 Start position, x axis
	 * @param startPosY	Start position, y axis
	 * @param speed	Initial speed
	 * @param originalBitmap Initial graphical representation
	 * @param hull	Initial hull integrity
	 * @param name	Name of the missile
	 * @param shotColor Color
	 * @param collideAble Whether or not collisions should be checked
	 * @param maneuverability Maneuverability of the missile
	 */
	public Missile(int id, int startPosX, int startPosY, Speed speed,
			Bitmap originalBitmap, int hull, String name, int shotColor,
			boolean collideAble,float maneuverability) {
		super(id, startPosX, startPosY, speed, originalBitmap, hull, name,
				shotColor, collideAble,maneuverability);
	}

	@Override
	public void move(float averageBearing, float averagePitch) {
		
		// The heading is recomputed only while the missile is on screen; off screen it keeps its
		// last currentAngle.
		if(isVisibleOnScreen()) {
			int angle = Calculator.calculateAngle(speed.getSpeedX(), speed.getSpeedY());
			int newAngle = Math.round(angle);
			if(newAngle!=currentAngle) {
				currentAngle = Math.round(angle);
			}
		}
		
		// The counter starts at 750, so a missile that never hits burns out on its 750th move.
		timeToLiveCounter--;
		
		if(timeToLiveCounter == 0) {
			// SHOT_ENDED asks observers to remove the missile, and the return skips any
			// further steering or movement.
			setChanged();
			// Burnout, request removal
			notifyObservers(GameThread.SHOT_ENDED);
			return;
		}
		
		// Do we have a target?
		if(target!=null) {
		
			// Check for impact
			int enemyDistance = Calculator.calculateDistance((int)getCenterX(),(int)getCenterY(),(int)target.getCenterX(),(int)target.getCenterY());
			// A hit means the centres are closer than hitRadius. Observers receive the event
			// before target.impact runs, and the return leaves the missile where it is.
			if(enemyDistance < hitRadius) {
				event.setReason(this);
				event.setVictim(target);
				setChanged();
				notifyObservers(event);
				target.impact(this);
				return;
			}
			
			// Each axis is nudged by maneuverability toward the target. An axis where the centres
			// are equal is left unchanged.
			float change = maneuverability;
			if(getCenterX() < target.getCenterX()) {
				
				speed.accelerateX(change);
			}
			if(getCenterX() > target.getCenterX()) {
				speed.decelerateX(change);
			}
			if(getCenterY() < target.getCenterY()) {
				speed.accelerateY(change);
			}
			if(getCenterY() > target.getCenterY()) {
				speed.decelerateY(change);
			}
		}
		
		// Objects shift opposite to the player's bearing and pitch. All four edges move by the
		// same amount, so the size stays the same.
		averageBearing *= -1;
		averagePitch *= -1;
		
		left += speed.getSpeedX()+ averageBearing;
		right += speed.getSpeedX() + averageBearing;
		top += speed.getSpeedY()+ averagePitch;
		bottom += speed.getSpeedY() + averagePitch;
	}
	

	@Override
	public SpaceObject getShooter() {
		return shooter;
	}
	
	
	/**
	 * Get the target
	 * @return target
	 */
	public SpaceObject getTarget() {
		return target;
	}
	
	/**
	 * Set the shooter
	 * @param shooter Who fired the missile
	 */
	public void setShooter(SpaceObject shooter) {
		this.shooter = shooter;
	}
	
	/**
	 * Set the target
	 * @param target Target of the missile
	 */
	public void setTarget(SpaceObject target) {
		this.target = target;
	}
}
