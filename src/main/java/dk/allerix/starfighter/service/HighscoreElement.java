package dk.allerix.starfighter.service;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a highscore list: name, country and score, or colony and kills.
 */
public class HighscoreElement {

	private List<Object> elements = new ArrayList<Object>();

	public List<Object> getElements() {
		return elements;
	}
}
