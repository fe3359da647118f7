/*
 * Sets up a large enemy assault on a planet map and completes once the active enemy list is empty.
 * startPreActions looks up four base structures on the current BackgroundPlanet and creates
 * twenty-one units of types B105 and T105 at those bases' centres. It sends three of them straight
 * into play through enlistEnemy and puts the other eighteen in the game thread's enemy pool, then
 * sets the shadow flag on every active and pooled enemy. checkState looks only at
 * GameThread.getEnemies(), so units still waiting in the pool do not keep the objective open.
 */
package dk.allerix.starfighter.mission.objectives.homestruggle;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceStructure;
import dk.allerix.starfighter.model.SpaceUnit;

import java.util.List;

public class ObjectiveTooLate extends Objective {

	public ObjectiveTooLate(GameThread gameThread, String description) {
		super(gameThread,description);
	}
	
	@Override
	public void checkState() {
		// Any enemy in the static active list keeps this open, including ones enlisted by other
		// code, not just the units spawned below.
		if (GameThread.getEnemies().isEmpty()) {
			// completed
			state = STATE_COMPLETED;
		}
	}
	
	@Override
	public void startPreActions() {
		super.startPreActions();
		
		// The cast throws ClassCastException unless the current background is a BackgroundPlanet,
		// and each found base is dereferenced below for its centre, so all four bases are expected
		// among its places.
		SpaceStructure[] structures = ((BackgroundPlanet) GameThread.getCurrentBackground()).getPlaces();
    	SpaceStructure base1 = find(SpaceFactory.BASE_ONE,structures);
    	SpaceStructure base2 = find(SpaceFactory.BASE_TWO,structures);
		SpaceStructure base3 = find(SpaceFactory.BASE_THREE,structures);
		SpaceStructure base4 = find(SpaceFactory.BASE_FOUR,structures); 
		// Twenty-one units follow, eleven B105 and ten T105, placed five at base1, eight at base2,
		// five at base3 and three at base4; enemy10 to enemy12 are the ones enlisted at once.
		SpaceUnit enemy10 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy10.setStartPos(base1.getCenterX(),base1.getCenterY());
    	
    	SpaceUnit enemy11 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy11.setStartPos(base1.getCenterX(),base1.getCenterY());
    	SpaceUnit enemy12 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy12.setStartPos(base1.getCenterX(),base1.getCenterY());
    	SpaceUnit enemy13 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy13.setStartPos(base2.getCenterX(),base2.getCenterY());
    	SpaceUnit enemy14 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy14.setStartPos(base2.getCenterX(),base2.getCenterY());
    	SpaceUnit enemy15 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy15.setStartPos(base4.getCenterX(),base4.getCenterY());
    	SpaceUnit enemy16 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy16.setStartPos(base2.getCenterX(),base2.getCenterY());
    	SpaceUnit enemy17 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy17.setStartPos(base2.getCenterX(),base2.getCenterY());
    	SpaceUnit enemy18 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy18.setStartPos(base1.getCenterX(),base1.getCenterY());
    	SpaceUnit enemy19 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy19.setStartPos(base3.getCenterX(),base3.getCenterY());
    	SpaceUnit enemy20 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy20.setStartPos(base3.getCenterX(),base3.getCenterY());
    	SpaceUnit enemy21 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy21.setStartPos(base3.getCenterX(),base3.getCenterY());
    	
    	SpaceUnit enemy22 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy22.setStartPos(base3.getCenterX(),base3.getCenterY());
    	SpaceUnit enemy23 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
    	enemy23.setStartPos(base3.getCenterX(),base3.getCenterY());
    	SpaceUnit enemy24 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy24.setStartPos(base4.getCenterX(),base4.getCenterY());
    	SpaceUnit enemy25 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy25.setStartPos(base2.getCenterX(),base2.getCenterY());
    	SpaceUnit enemy26 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy26.setStartPos(base2.getCenterX(),base2.getCenterY());
    	SpaceUnit enemy27 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy27.setStartPos(base4.getCenterX(),base4.getCenterY());
    	SpaceUnit enemy28 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy28.setStartPos(base2.getCenterX(),base2.getCenterY());
    	SpaceUnit enemy29 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy29.setStartPos(base1.getCenterX(),base1.getCenterY());
    	
    	SpaceUnit enemy30 = (SpaceUnit) SpaceFactory.create(SpaceFactory.B105);
    	enemy30.setStartPos(base2.getCenterX(),base2.getCenterY());
    	
    	// the first three attack at once, the rest wait in the pool
    	gameThread.enlistEnemy(enemy10);
    	gameThread.enlistEnemy(enemy11);
    	gameThread.enlistEnemy(enemy12);
    	// This objective only fills the pool, in order enemy13 to enemy30, and never takes units
    	// back out of it.
    	gameThread.getEnemyPool().add(enemy13);
    	gameThread.getEnemyPool().add(enemy14);
    	gameThread.getEnemyPool().add(enemy15);
    	gameThread.getEnemyPool().add(enemy16);
    	gameThread.getEnemyPool().add(enemy17);
    	gameThread.getEnemyPool().add(enemy18);
    	gameThread.getEnemyPool().add(enemy19);
    	gameThread.getEnemyPool().add(enemy20);
    	gameThread.getEnemyPool().add(enemy21);
    	gameThread.getEnemyPool().add(enemy22);
    	gameThread.getEnemyPool().add(enemy23);
    	gameThread.getEnemyPool().add(enemy24);
    	gameThread.getEnemyPool().add(enemy25);
    	gameThread.getEnemyPool().add(enemy26);
    	gameThread.getEnemyPool().add(enemy27);
    	gameThread.getEnemyPool().add(enemy28);
    	gameThread.getEnemyPool().add(enemy29);
    	gameThread.getEnemyPool().add(enemy30);
    	
    	// Shadows are set after enlisting, so the three enlisted units are reached through the
    	// active list; enemies already in that list get the flag too.
    	List<SpaceObject> enemies = GameThread.getEnemies();
    	for (SpaceObject thing : enemies) {
    		thing.setShadow(true);
    	}
    	
    	// The pooled units get the same flag, so all eighteen carry it and not only the three
    	// active ones.
    	for (SpaceObject spaceObj : gameThread.getEnemyPool()) {
    		spaceObj.setShadow(true);
    	}
	}

}
