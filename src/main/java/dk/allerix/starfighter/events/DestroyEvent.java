/*
 * Carries a destroyed SpaceObject together with the SpaceDrawable that caused it. Both fields
 * start null and are set only through the setters.
 */
package dk.allerix.starfighter.events;

import dk.allerix.starfighter.model.SpaceDrawable;
import dk.allerix.starfighter.model.SpaceObject;

/**
 * Event triggered when a {@link SpaceObject} is destroyed.
 * 
 */
public class DestroyEvent {
	
	private SpaceDrawable reason;
	private SpaceObject victim;
	
	public SpaceDrawable getReason() {
		return reason;
	}
	public SpaceObject getVictim() {
		return victim;
	}
	public void setReason(SpaceDrawable reason) {
		this.reason = reason;
	}
	public void setVictim(SpaceObject victim) {
		this.victim = victim;
	}
}
