/*
 * The mirror of engage: steers the unit away from its current enemy on each axis by its
 * maneuverability, picking the first sorted enemy if none is set. It returns the unit to its
 * engage state as soon as isInFrontOf holds or the target is more than 190 away. With no enemies
 * it does nothing.
 */
package dk.allerix.starfighter.states;

import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Speed;
import dk.allerix.starfighter.util.Calculator;

import java.util.Collections;

public class StateRetreat extends AbstractState {
	@Override
	public void start(SpaceUnit source) {
		if( !source.getEnemies().isEmpty() ) {
			Speed speed = source.getSpeed();
			// Select current enemy
			if( source.getCurrentEnemy() == null ) {
				Collections.sort( source.getEnemies() );
				source.setCurrentEnemy( source.getEnemies().get( 0 ) );
			}
			SpaceObject target = source.getCurrentEnemy();

			// Adjust speed away from current enemy
			float change = source.getManeuverability();
			// Signs are reversed from engage: a target with a larger x makes the unit decelerate
			// on x.
			if( source.getCenterX() < target.getCenterX() ) {
				speed.decelerateX( change );
			}
			if( source.getCenterX() > target.getCenterX() ) {
				speed.accelerateX( change );
			}
			if( source.getCenterY() < target.getCenterY() ) {
				speed.decelerateY( change );
			}
			if( source.getCenterY() > target.getCenterY() ) {
				speed.accelerateY( change );
			}

			// Change state if enemy behind or not near anymore
			if( Calculator.isInFrontOf( source ) ) {
				source.setCurrentState( source.getStateEngage() );
			} else {
				// The exit threshold of 190 is above engage's entry threshold of 120. For example,
				// retreat starting at 119 lasts until the distance passes 190, unless isInFrontOf
				// holds first.
				if( Calculator.calculateDistance( (int)source.getCenterX(), (int)source.getCenterY(), (int)target.getCenterX(), (int)target.getCenterY() ) > 190 ) {
					source.setCurrentState( source.getStateEngage() );
				}
			}
		}
	}
}
