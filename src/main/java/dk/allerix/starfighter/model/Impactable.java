package dk.allerix.starfighter.model;

/**
 * Interface for models that can impact on objects.
 * 
 */
public interface Impactable {
	/**
	 * Get the shooter sending the impactable model.
	 * 
	 * @return Shooters model.
	 */
	public SpaceObject getShooter();
}
