/*
 * Builds the largest challenge wave: an enemy mothership, twenty-seven more enemy craft and three
 * allied fighters, then completes once the game's live enemy list is empty. startPreActions does
 * all the setup in one pass. It reads the enemy mothership's centre to place most of the escorts,
 * so that ship must get its start position before those escorts are positioned. The mothership and
 * seven escorts are handed to enlistEnemy. The other twenty go only into the list from
 * getEnemyPool(), which checkState never consults. The player's mothership is touched only for a
 * missile top-up, guarded by its hull.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

public class ObjectiveWave12 extends Objective {

	public ObjectiveWave12(GameThread gameThread, String description) {
		super(gameThread, description);

	}

	/**
	 * Sets STATE_COMPLETED once GameThread.getEnemies() is empty. Units still waiting in the enemy
	 * pool are not checked here.
	 */
	@Override
	public void checkState() {
		// No count or timer is kept here. Completion rests entirely on the static enemy list in
		// GameThread, so once anything empties getEnemies(), the next checkState call completes
		// the wave.
		if (GameThread.getEnemies().isEmpty()) {
			state = STATE_COMPLETED;
		}
	}

	@Override
	public void startPostActions() {
		super.startPostActions();
	}

	@Override
	public void startPreActions() {
		// The base pre-actions run before any unit is created, so whatever Objective sets up is
		// already in place when spawning starts.
		super.startPreActions();

		// The SpaceUnit cast is needed for the state and missile setters. If the factory returned
		// anything else for ENEMY_MOTHERSHIP, it would throw ClassCastException.
		SpaceUnit enemyMotherShip = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_MOTHERSHIP);
		enemyMotherShip.setStartPos(5000f, -8000f);
		// The mothership is put in its stand-ground state and given a missile range of 20000 with
		// 10 missiles. Unlike e22 to e27, it gets no follow target.
		enemyMotherShip.setCurrentState(enemyMotherShip.getStateStandGround());
		enemyMotherShip.setMissileRange(20000);
		enemyMotherShip.setMissilesAvailable(10);

		// Escorts e1 to e7 get fixed coordinates. e1 to e5 lie between x 3000 and 5200 and y -3150
		// and -5200, while e6 and e7 sit at negative x, near y -2900.
		SpaceObject e1 = SpaceFactory.create(SpaceFactory.T100);
		e1.setStartPos(4000f, -4000f);

		SpaceObject e2 = SpaceFactory.create(SpaceFactory.T100);
		e2.setStartPos(4850f, -5200f);

		SpaceObject e3 = SpaceFactory.create(SpaceFactory.T100);
		e3.setStartPos(4100f, -4850f);

		SpaceObject e4 = SpaceFactory.create(SpaceFactory.B100);
		e4.setStartPos(5200f, -4050f);

		SpaceObject e5 = SpaceFactory.create(SpaceFactory.B100);
		e5.setStartPos(3000f, -3150f);

		SpaceObject e6 = SpaceFactory.create(SpaceFactory.T100);
		e6.setStartPos(-3400f, -2850f);

		SpaceObject e7 = SpaceFactory.create(SpaceFactory.T100);
		e7.setStartPos(-5300f, -2900f);

		SpaceObject e8 = SpaceFactory.create(SpaceFactory.T100);
		// From e8 on, each start point is read from the enemy mothership's getCenterX/getCenterY,
		// so these escorts all take the same point. These reads come after the mothership's
		// setStartPos call, and moving them above it would change what they read.
		e8.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e9 = SpaceFactory.create(SpaceFactory.T100);
		e9.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e10 = SpaceFactory.create(SpaceFactory.T105);
		e10.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e11 = SpaceFactory.create(SpaceFactory.T105);
		e11.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e12 = SpaceFactory.create(SpaceFactory.T105);
		e12.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e13 = SpaceFactory.create(SpaceFactory.B105);
		e13.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e14 = SpaceFactory.create(SpaceFactory.B105);
		e14.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e15 = SpaceFactory.create(SpaceFactory.T105);
		e15.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e16 = SpaceFactory.create(SpaceFactory.B105);
		e16.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e17 = SpaceFactory.create(SpaceFactory.B105);
		e17.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e18 = SpaceFactory.create(SpaceFactory.T105);
		e18.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e19 = SpaceFactory.create(SpaceFactory.T105);
		e19.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e20 = SpaceFactory.create(SpaceFactory.T105);
		e20.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceObject e21 = SpaceFactory.create(SpaceFactory.B105);
		e21.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());

		SpaceUnit e22 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e22.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());
		// e22 to e27 are switched to their follow state and given the enemy mothership as the
		// object to follow. The SpaceUnit cast is what makes getStateFollow reachable.
		e22.setCurrentState(e22.getStateFollow());
		e22.getStateFollow().setObjToFollow(enemyMotherShip);

		SpaceUnit e23 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e23.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());
		e23.setCurrentState(e23.getStateFollow());
		e23.getStateFollow().setObjToFollow(enemyMotherShip);

		SpaceUnit e24 = (SpaceUnit) SpaceFactory.create(SpaceFactory.T105);
		e24.setStartPos(enemyMotherShip.getCenterX(), enemyMotherShip.getCenterY());
		e24.setCurrentState(e24.getStateFollow());
		e24.getStateFollow().setObjToFollow(enemyMotherShip);

		SpaceUnit e25 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		// The three elites are offset from the mothership's centre (cx, cy): they start at
		// (cx+150, cy+150), (cx-150, cy-150) and (cx+150, cy-50). For a centre of (5000, -8000)
		// that gives (5150, -7850), (4850, -8150) and (5150, -8050), so they do not share the
		// point used by e8 to e24.
		e25.setStartPos(enemyMotherShip.getCenterX() + 150f, enemyMotherShip.getCenterY() + 150f);
		e25.setCurrentState(e25.getStateFollow());
		e25.getStateFollow().setObjToFollow(enemyMotherShip);

		SpaceUnit e26 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		e26.setStartPos(enemyMotherShip.getCenterX() - 150f, enemyMotherShip.getCenterY() - 150f);
		e26.setCurrentState(e26.getStateFollow());
		e26.getStateFollow().setObjToFollow(enemyMotherShip);

		SpaceUnit e27 = (SpaceUnit) SpaceFactory.create(SpaceFactory.ENEMY_ELITE);
		e27.setStartPos(enemyMotherShip.getCenterX() + 150f, enemyMotherShip.getCenterY() - 50f);
		e27.setCurrentState(e27.getStateFollow());
		e27.getStateFollow().setObjToFollow(enemyMotherShip);

		// The mothership is enlisted first, then e1 to e7. e8 to e27 are appended to
		// getEnemyPool() in order and never passed to enlistEnemy here, so checkState can report
		// completion while they still sit in that pool.
		gameThread.enlistEnemy(enemyMotherShip);

		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.enlistEnemy(e3);
		gameThread.enlistEnemy(e4);
		gameThread.enlistEnemy(e5);
		gameThread.enlistEnemy(e6);
		gameThread.enlistEnemy(e7);
		gameThread.getEnemyPool().add(e8);
		gameThread.getEnemyPool().add(e9);
		gameThread.getEnemyPool().add(e10);
		gameThread.getEnemyPool().add(e11);
		gameThread.getEnemyPool().add(e12);
		gameThread.getEnemyPool().add(e13);
		gameThread.getEnemyPool().add(e14);
		gameThread.getEnemyPool().add(e15);
		gameThread.getEnemyPool().add(e16);
		gameThread.getEnemyPool().add(e17);
		gameThread.getEnemyPool().add(e18);
		gameThread.getEnemyPool().add(e19);
		gameThread.getEnemyPool().add(e20);
		gameThread.getEnemyPool().add(e21);
		gameThread.getEnemyPool().add(e22);
		gameThread.getEnemyPool().add(e23);
		gameThread.getEnemyPool().add(e24);
		gameThread.getEnemyPool().add(e25);
		gameThread.getEnemyPool().add(e26);
		gameThread.getEnemyPool().add(e27);

		// Allies: two HUNTERs mirrored at x = 100 and x = -100 with y = 60, plus a WARRIOR at
		// (100, 160), all near the origin.
		SpaceObject a1 = SpaceFactory.create(SpaceFactory.HUNTER);
		a1.setStartPos(100f, 60f);

		SpaceObject a2 = SpaceFactory.create(SpaceFactory.HUNTER);
		a2.setStartPos(-100f, 60f);

		SpaceObject a3 = SpaceFactory.create(SpaceFactory.WARRIOR);
		a3.setStartPos(100f, 160f);

		gameThread.enlistAlly(a1);
		gameThread.enlistAlly(a2);
		gameThread.enlistAlly(a3);

		gameThread.addInfo(new Info("Reinforcements have arrived.", 200, InfoType.NORMAL));

		// The 8 missiles go to the player's mothership only while its hull is above zero;
		// otherwise it is left untouched.
		if (GameThread.getMothership().getHull() > 0 && GameThread.getMothership().getHull() > 0) {
			GameThread.getMothership().addMissiles(8);
		}
		// This alert is posted whether or not the player's mothership received missiles.
		gameThread.addInfo(new Info("Enemy mothership has joined the battle!", 200, InfoType.ALERT));
	}
}
