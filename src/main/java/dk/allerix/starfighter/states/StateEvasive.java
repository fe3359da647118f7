/*
 * Flies a unit toward a random point offset by 50 on both axes, choosing a fresh point every 25
 * calls, and then returns it to engage when appropriate. The point, counter and chaser are
 * instance fields, so one instance keeps its course across calls. With no chaser set, the first
 * call already switches the unit back to engage.
 */
package dk.allerix.starfighter.states;

import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Speed;
import dk.allerix.starfighter.util.Calculator;

import java.util.Random;

public class StateEvasive extends AbstractState {
	private SpaceObject chaser;
	private int evasiveCounter;
	private float newX;
	private float newY;
	/**
	 * This field hides the rnd inherited from AbstractState, so this class draws from its own
	 * generator.
	 */
	private Random rnd = new Random();

	@Override
	public void start(SpaceUnit source) {
		// Find new x and y coordinates when the counter has run out
		Speed speed = source.getSpeed();
		if( evasiveCounter == 0 ) {
			// A single draw picks both offsets, so the point is always diagonal: 0 gives (x-50,
			// y-50) and 1 gives (x+50, y+50). For example, center (200,300) yields (150,250) or
			// (250,350).
			int luckyNumber = rnd.nextInt( 2 );
			if( luckyNumber == 0 ) {
				newX = source.getCenterX() - 50;
			} else {
				newX = source.getCenterX() + 50;
			}
			if( luckyNumber == 0 ) {
				newY = source.getCenterY() - 50;
			} else {
				newY = source.getCenterY() + 50;
			}
			evasiveCounter = 25;
		}
		// The counter is set to 25 and decremented on the same call, so a new point is chosen on
		// the 26th call, after 25 calls on the old one.
		evasiveCounter--;

		// Fly new course
		float change = source.getManeuverability();
		if( source.getCenterX() < newX ) {
			speed.accelerateX( change );
		}
		if( source.getCenterX() > newX ) {
			speed.decelerateX( change );
		}
		if( source.getCenterY() < newY ) {
			speed.accelerateY( change );
		}
		if( source.getCenterY() > newY ) {
			speed.decelerateY( change );
		}

		// If enemy still near keep doing evasive maneuvers
		if( chaser != null ) {
			// When isInFrontOf holds, evasion ends at once, whatever the distance.
			if( Calculator.isInFrontOf( source ) ) {
				source.setCurrentState( source.getStateEngage() );
			} else {
				// Evasion ends once the chaser is more than 190 away. The distance is measured
				// between int-truncated centers.
				if( Calculator.calculateDistance( (int)source.getCenterX(), (int)source.getCenterY(), (int)chaser.getCenterX(), (int)chaser.getCenterY() ) > 190 ) {
					source.setCurrentState( source.getStateEngage() );
				}
			}
		} else {
			// If enemy gone resume attack
			source.setCurrentState( source.getStateEngage() );
		}
	}

	public void setChaser(SpaceObject chaser) {
		this.chaser = chaser;
	}
}
