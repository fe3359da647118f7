/*
 * Leaves the unit's speed untouched and only fires. Each call re-sorts the enemy list, retargets
 * its first entry, launches a missile within missile range while any remain, and shoots within gun
 * range. Unlike engage, gun fire here does not check isInFrontOf.
 */
package dk.allerix.starfighter.states;

import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.util.Calculator;

import java.util.Collections;

public class StateStandGround extends AbstractState {
	@Override
	public void start(SpaceUnit source) {
		if( !source.getEnemies().isEmpty() ) {
			// Select current enemy
			Collections.sort( source.getEnemies() );
			// The current enemy is replaced on every call rather than only when unset.
			source.setCurrentEnemy( source.getEnemies().get( 0 ) );
			SpaceObject target = source.getCurrentEnemy();

			// shoot lasers and missile if target is in range
			int enemyDistance = Calculator.calculateDistance( (int)source.getCenterX(), (int)source.getCenterY(), (int)target.getCenterX(), (int)target.getCenterY() );
			if( enemyDistance < source.getMissileRange() && source.getMissilesAvailable() != 0 ) {
				source.launchMissile();
			}
			if( enemyDistance < source.getShootRange() ) {
				source.shoot();
			}
		}
	}
}
