package dk.allerix.starfighter.events;

import dk.allerix.starfighter.model.Shot;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * An event representing that a {@link SpaceObject} is shooting.
 * 
 * An {@link ShootEvent} contains a {@link Shot} object. The {@link Shot} 
 * object contains its target.
 * 
 */
public class ShootEvent {
	
	/**
	 * There are no constructor arguments, so both fields stay null until the setters are called.
	 */
	private SpaceObject shooter;
	private Shot shot;
	
	public Shot getShot() {
		return shot;
	}
	public SpaceObject getShooter() {
		return shooter;
	}
	public void setShot(Shot shot) {
		this.shot = shot;
	}
	public void setShooter(SpaceObject shooter) {
		this.shooter = shooter;
	}
}
