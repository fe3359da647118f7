package dk.allerix.starfighter.model;

/**
 * Indicator that controls the behavior of indicators on the canvas.
 */
public class Indicator {

	/**
	 * Fixed at construction; there is no setter.
	 */
	private String text;
	
	public Indicator(String text)
	{
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
	
	
}
