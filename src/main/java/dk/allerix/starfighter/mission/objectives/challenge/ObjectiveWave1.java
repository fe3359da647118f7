/*
 * Sets up the first challenge wave with three T100 enemies and marks it completed once
 * GameThread.getEnemies() is empty. Only the first enemy is enlisted straight away; the other two
 * go into the list from getEnemyPool().
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Indicator;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Spaceship;

public class ObjectiveWave1 extends Objective {

	public ObjectiveWave1(GameThread gameThread, String description) {
		super(gameThread, description);
	}


	@Override
	public void checkState() {
		if(GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
	}

	@Override
	public void startPreActions() {
		super.startPreActions();
		
		SpaceUnit enemy1 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T100);
		enemy1.setStartPos(-2000, -2000);
		
		SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.T100);
		enemy2.setStartPos(2000, 2000);
		
		SpaceUnit enemy3 = (SpaceUnit)SpaceFactory.create(SpaceFactory.T100);
		enemy3.setStartPos(-1000, -1000);
		
		// The third enemy gets a tip indicator that matches the current weapon system, and any
		// other system leaves it without one. It is cast to SpaceUnit so that setIndicator can be
		// called.
		switch(Spaceship.getCurrentWeaponSystem()) {
			case Spaceship.WEAPON_SYSTEM_MISSILES: 
				enemy3.setIndicator(new Indicator("Tip: Tap here to launch missile!"));
				break;
			case Spaceship.WEAPON_SYSTEM_SHOCKWAVES: 
				enemy3.setIndicator(new Indicator("Tip: Touch screen to launch shockwave!"));
				break;
			default: break;
		}
				
		gameThread.getEnemyPool().add(enemy2);
		gameThread.getEnemyPool().add(enemy3);
		gameThread.enlistEnemy(enemy1);
		
		

	}

}
