/*
 * Sets up the convoy-attack stage of a mission: it places five enemy transports with six T105
 * fighters guarding them, sends three allied Avengers after the player's ship, and loads the
 * player's missiles. Units are built through SpaceFactory, given positions and behaviour states,
 * and then handed to the shared GameThread as enemies or allies. The objective completes once
 * GameThread's enemy list is empty, so every enlisted transport and fighter has to be gone.
 */
package dk.allerix.starfighter.mission.objectives.paybacktime;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceUnit;

public class ObjectiveAttackEnemyConvoy extends Objective
{

	public ObjectiveAttackEnemyConvoy(GameThread gameThread,
			String description)
	{
		super(gameThread, description);
	}

	/**
	 * Completion is a single test on GameThread's static enemy list. Nothing here resets the
	 * state, so once it is STATE_COMPLETED it stays that way. If the list is empty when this runs,
	 * for example before startPreActions has enlisted anything, the objective completes at once.
	 */
	@Override
	public void checkState()
	{
		if (GameThread.getEnemies().isEmpty())
		{
			this.state = STATE_COMPLETED;
		}
	}

	/**
	 * The base setup runs first, then units are created, configured and enlisted. Configuration
	 * happens before enlistment, so every unit enters the game with its position, speed and state
	 * already set.
	 */
	@Override
	public void startPreActions()
	{
		super.startPreActions();

		// The five transports are clustered between x -3700 and -3300 and y -3600 and -3300, all
		// at start speed (1, 1) and in stand-ground state. The cast to SpaceUnit is needed to
		// reach the state methods, and it throws ClassCastException if the factory returns another
		// type.
		SpaceUnit enemyTransport1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_TRANSPORT);
		enemyTransport1.setStartPos(-3500F, -3500F);
		enemyTransport1.setStartSpeed(1, 1);
		enemyTransport1.setCurrentState(enemyTransport1.getStateStandGround());

		SpaceUnit enemyTransport2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_TRANSPORT);
		enemyTransport2.setStartPos(-3600F, -3600F);
		enemyTransport2.setStartSpeed(1, 1);
		enemyTransport2.setCurrentState(enemyTransport2.getStateStandGround());

		SpaceUnit enemyTransport3 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_TRANSPORT);
		enemyTransport3.setStartPos(-3600F, -3400F);
		enemyTransport3.setStartSpeed(1, 1);
		enemyTransport3.setCurrentState(enemyTransport3.getStateStandGround());

		SpaceUnit enemyTransport4 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_TRANSPORT);
		enemyTransport4.setStartPos(-3300F, -3300F);
		enemyTransport4.setStartSpeed(1, 1);
		enemyTransport4.setCurrentState(enemyTransport4.getStateStandGround());

		SpaceUnit enemyTransport5 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_TRANSPORT);
		enemyTransport5.setStartPos(-3700F, -3300F);
		enemyTransport5.setStartSpeed(1, 1);
		enemyTransport5.setCurrentState(enemyTransport5.getStateStandGround());

		// Each T105 is put in follow state with a transport as its target. The target is set
		// through getStateFollow(), the same object that was just made current, so the follower
		// and its target are linked before the unit is enlisted.
		SpaceUnit enemy1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy1.setStartPos(-3600F, -3500F);
		enemy1.setCurrentState(enemy1.getStateFollow());
		enemy1.getStateFollow()
				.setObjToFollow(enemyTransport1);

		SpaceUnit enemy2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy2.setStartPos(-3400F, -3400F);
		enemy2.setCurrentState(enemy2.getStateFollow());
		enemy2.getStateFollow()
				.setObjToFollow(enemyTransport2);

		SpaceUnit enemy3 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy3.setStartPos(-3300F, -3500F);
		enemy3.setCurrentState(enemy3.getStateFollow());
		enemy3.getStateFollow()
				.setObjToFollow(enemyTransport3);

		SpaceUnit enemy4 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy4.setStartPos(-3600F, -3300F);
		enemy4.setCurrentState(enemy4.getStateFollow());
		enemy4.getStateFollow()
				.setObjToFollow(enemyTransport4);

		SpaceUnit enemy5 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy5.setStartPos(-3200F, -3700F);
		enemy5.setCurrentState(enemy5.getStateFollow());
		enemy5.getStateFollow()
				.setObjToFollow(enemyTransport5);

		// enemy6 also follows enemyTransport1, so that transport has two guards while the other
		// four have one each.
		SpaceUnit enemy6 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy6.setStartPos(-3600F, -3200F);
		enemy6.setCurrentState(enemy6.getStateFollow());
		enemy6.getStateFollow()
				.setObjToFollow(enemyTransport1);

		// The allies follow GameThread.getSpaceship() and start near the origin at speed (2, 2),
		// which is faster than the convoy's (1, 1).
		SpaceUnit ally1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.AVENGER);
		ally1.setStartPos(150F, 150F);
		ally1.setStartSpeed(2, 2);
		ally1.setCurrentState(ally1.getStateFollow());
		ally1.getStateFollow()
				.setObjToFollow(GameThread.getSpaceship());

		SpaceUnit ally2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.AVENGER);
		ally2.setStartPos(0F, 150F);
		ally2.setStartSpeed(2, 2);
		ally2.setCurrentState(ally2.getStateFollow());
		ally2.getStateFollow()
				.setObjToFollow(GameThread.getSpaceship());

		SpaceUnit ally3 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.AVENGER);
		ally3.setStartPos(150F, 0F);
		ally3.setStartSpeed(2, 2);
		ally3.setCurrentState(ally3.getStateFollow());
		ally3.getStateFollow()
				.setObjToFollow(GameThread.getSpaceship());

		gameThread.enlistEnemy(enemyTransport1);
		gameThread.enlistEnemy(enemyTransport2);
		gameThread.enlistEnemy(enemyTransport3);
		gameThread.enlistEnemy(enemyTransport4);
		gameThread.enlistEnemy(enemyTransport5);
		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy4);
		gameThread.enlistEnemy(enemy5);
		gameThread.enlistEnemy(enemy6);

		gameThread.enlistAlly(ally1);
		gameThread.enlistAlly(ally2);
		gameThread.enlistAlly(ally3);

		// spaceship is inherited from Objective, and this sets the player's missile count to 6 for
		// this stage.
		spaceship.setMissilesAvailable(6);

		// Only enlisted enemies count toward completion. The allies and this message play no part
		// in checkState.
		gameThread.addInfo(new Info(
				"We have located an enemy convoy. Destroy it!", 300,
				InfoType.NORMAL));
	}

}
