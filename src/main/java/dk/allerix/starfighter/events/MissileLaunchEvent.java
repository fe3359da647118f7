package dk.allerix.starfighter.events;

import dk.allerix.starfighter.model.SpaceObject;

/**
 * Event representing a {@link SpaceObject} is shooting a missile at a target.
 * 
 */
public class MissileLaunchEvent {
	
	/**
	 * Both ends are SpaceObjects. This event carries no missile object, and both fields start
	 * null.
	 */
	private SpaceObject shooter;
	private SpaceObject target;
	
	public SpaceObject getTarget() {
		return target;
	}
	public SpaceObject getShooter() {
		return shooter;
	}
	public void setTarget(SpaceObject target) {
		this.target = target;
	}
	public void setShooter(SpaceObject shooter) {
		this.shooter = shooter;
	}
}
