package dk.allerix.starfighter.events;

import dk.allerix.starfighter.model.SpaceDrawable;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * Event representing a {@link SpaceObject} is hit by a {@link SpaceDrawable}.
 * 
 */
public class HitEvent {

	private SpaceObject victim;
	/**
	 * What caused the hit. It is typed as SpaceDrawable, wider than the SpaceObject victim, and is
	 * null until setReason runs.
	 */
	private SpaceDrawable reason;
	
	public SpaceObject getVictim() {
		return victim;
	}

	public SpaceDrawable getReason() {
		return reason;
	}

	public void setVictim(SpaceObject victim) {
		this.victim = victim;
	}

	public void setReason(SpaceDrawable reason) {
		this.reason = reason;
	}
	
	
}
