/*
 * Keeps a unit flying toward a followed object while reacting to enemies. In defensive mode it
 * fires at the first enemy after sorting and stays in follow. Otherwise it hands off to engage
 * when that enemy is under 500 away. Nothing happens until setObjToFollow supplies a non-null
 * object; defensive starts false.
 */
package dk.allerix.starfighter.states;

import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Speed;
import dk.allerix.starfighter.util.Calculator;

import java.util.Collections;

public class StateFollow extends AbstractState {
	private SpaceObject objToFollow;
	private boolean defensive;

	@Override
	public void start(SpaceUnit source) {
		if( objToFollow != null ) {
			Speed speed = source.getSpeed();

			// Adjust speed towards object to follow
			float change;
			// Beyond 250 the full maneuverability is applied; at 250 or less only 0.01 is. For
			// example, at 300 away it steers hard, and at 200 it barely adjusts.
			if( Calculator.calculateDistance( (int)source.getCenterX(), (int)source.getCenterY(), (int)objToFollow.getCenterX(), (int)objToFollow.getCenterY() ) > 250 ) {
				change = source.getManeuverability();
			} else {
				// if close only adjust speed slightly
				change = 0.01f;
			}
			if( source.getCenterX() < objToFollow.getCenterX() ) {
				speed.accelerateX( change );
			}
			if( source.getCenterX() > objToFollow.getCenterX() ) {
				speed.decelerateX( change );
			}
			if( source.getCenterY() < objToFollow.getCenterY() ) {
				speed.accelerateY( change );
			}
			if( source.getCenterY() > objToFollow.getCenterY() ) {
				speed.decelerateY( change );
			}

			// If enemies present attack them
			if( source.getEnemies().size() > 0 ) {
				// The in-place sort reorders the unit's own enemy list, and both branches then use
				// index 0.
				Collections.sort( source.getEnemies() );
				// Defensive mode overwrites the current enemy on every call and never changes
				// state, so following continues while the unit fires.
				if( defensive ) {
					// Select current enemy
					source.setCurrentEnemy( source.getEnemies().get( 0 ) );					
					SpaceObject target = source.getCurrentEnemy();

					// shoot missile if target is in range
					int enemyDistance = Calculator.calculateDistance( (int)source.getCenterX(), (int)source.getCenterY(), (int)target.getCenterX(), (int)target.getCenterY() );
					if( enemyDistance < source.getMissileRange() && source.getMissilesAvailable() != 0 ) {
						source.launchMissile();
					}
					// Gun fire also requires isInFrontOf, while a missile only needs range and a
					// nonzero count.
					if( enemyDistance < source.getShootRange() && Calculator.isInFrontOf( source ) ) {
						source.shoot();
					}
				} else {
					// Select enemy to engage
					SpaceObject enemy = source.getEnemies().get( 0 );
					// At 500 or more the enemy is ignored, and the unit stays in follow.
					if( Calculator.calculateDistance( (int)source.getCenterX(), (int)source.getCenterY(), (int)enemy.getCenterX(), (int)enemy.getCenterY() ) < 500 ) {
						source.setCurrentEnemy( enemy );
						// The current enemy is set before switching, so engage, which only picks
						// when it is null, keeps this choice.
						source.setCurrentState( source.getStateEngage() );
					}
				}
			}
		}
	}

	public void setObjToFollow(SpaceObject objToFollow) {
		this.objToFollow = objToFollow;
	}

	public void setDefensive(boolean defensive) {
		this.defensive = defensive;
	}
}
