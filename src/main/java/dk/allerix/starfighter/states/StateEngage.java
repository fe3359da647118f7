/*
 * Pursues and attacks the unit's current enemy. If no enemy is chosen yet, it takes the first one
 * after sorting. Each call nudges the unit's speed toward the target on each axis by its
 * maneuverability. It fires missiles and guns when the target is in range, and hands the unit to
 * its retreat state once the distance drops below 120. With an empty enemy list it does nothing.
 */
package dk.allerix.starfighter.states;

import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Speed;
import dk.allerix.starfighter.util.Calculator;

import java.util.Collections;

public class StateEngage extends AbstractState {
	@Override
	public void start(SpaceUnit source) {
		Speed speed = source.getSpeed();
		if( !source.getEnemies().isEmpty() ) {
			// Select current enemy
			if( source.getCurrentEnemy() == null ) {
				// Sorting reorders the unit's own enemy list in place, so index 0 is whichever
				// enemy the enemies' compareTo ranks first.
				Collections.sort( source.getEnemies() );
				source.setCurrentEnemy( source.getEnemies().get( 0 ) );
			}
			SpaceObject target = source.getCurrentEnemy();

			// Adjust speed towards current enemy
			float change = source.getManeuverability();
			// Axes are handled independently, and equal coordinates leave that axis alone; e.g.
			// source x 100 and target x 100 gives no x change.
			if( source.getCenterX() < target.getCenterX() ) {
				speed.accelerateX( change );
			}
			if( source.getCenterX() > target.getCenterX() ) {
				speed.decelerateX( change );
			}
			if( source.getCenterY() < target.getCenterY() ) {
				speed.accelerateY( change );
			}
			if( source.getCenterY() > target.getCenterY() ) {
				speed.decelerateY( change );
			}

			// shoot missile if target is in range
			int enemyDistance = Calculator.calculateDistance( (int)source.getCenterX(), (int)source.getCenterY(), (int)target.getCenterX(), (int)target.getCenterY() );
			// Distance uses int-truncated centers. A missile needs any nonzero missile count,
			// while guns also need isInFrontOf to hold.
			if( enemyDistance < source.getMissileRange() && source.getMissilesAvailable() != 0 ) {
				source.launchMissile();
			}
			if( enemyDistance < source.getShootRange() && Calculator.isInFrontOf( source ) ) {
				source.shoot();
			}

			// Change state if close to enemy
			if( enemyDistance < 120 ) {
				// Retreat switches back once the target is in front or more than 190 away, so the
				// two states alternate around these thresholds.
				source.setCurrentState( source.getStateRetreat() );
			}
		}
	}
}
