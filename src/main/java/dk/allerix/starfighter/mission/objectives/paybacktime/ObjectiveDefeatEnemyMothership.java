/*
 * Sets up the final-battle stage around an enemy mothership at (1600, -6500). Twelve units, the
 * mothership plus enemy7 to enemy17, go through enlistEnemy. Nine more, enemy18 to enemy26, are
 * added straight to GameThread's enemy pool. Five allied ships are enlisted near the origin, and
 * the friendly Mothership gets 8 missiles. The objective completes when GameThread's enemy list is
 * empty.
 */
package dk.allerix.starfighter.mission.objectives.paybacktime;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

public class ObjectiveDefeatEnemyMothership extends Objective
{

	public ObjectiveDefeatEnemyMothership(GameThread gameThread,
			String description)
	{
		super(gameThread, description);
	}

	/**
	 * This only checks getEnemies(). Pool entries added below affect completion only to the extent
	 * that GameThread moves them into that list.
	 */
	@Override
	public void checkState()
	{
		if (GameThread.getEnemies().isEmpty())
		{
			this.state = STATE_COMPLETED;
		}
	}

	@Override
	public void startPreActions()
	{
		super.startPreActions();

		// The mothership is created and positioned first because every other enemy's position is
		// read from its getCenterX and getCenterY. It is the only unit here put in stand-ground
		// state.
		SpaceUnit enemyMotherShip = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_MOTHERSHIP);
		enemyMotherShip.setStartPos(1600F, -6500F);
		enemyMotherShip.setCurrentState(enemyMotherShip.getStateStandGround());

		// These escorts are kept as plain SpaceObject since only their position is set. All of
		// them start exactly on the mothership's centre, with no offset, so they share one spawn
		// point.
		SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
		enemy7.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
		enemy8.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());

		SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T105);
		enemy9.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T105);
		enemy10.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy11 = SpaceFactory.create(SpaceFactory.T105);
		enemy11.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy12 = SpaceFactory
				.create(SpaceFactory.B105);
		enemy12.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy13 = SpaceFactory
				.create(SpaceFactory.B105);
		enemy13.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.T105);
		enemy14.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy15 = SpaceFactory
				.create(SpaceFactory.B105);
		enemy15.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy16 = SpaceFactory
				.create(SpaceFactory.B105);
		enemy16.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());

		SpaceObject enemy17 = SpaceFactory.create(SpaceFactory.T105);
		enemy17.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy18 = SpaceFactory.create(SpaceFactory.T105);
		enemy18.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy19 = SpaceFactory.create(SpaceFactory.T105);
		enemy19.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		SpaceObject enemy20 = SpaceFactory
				.create(SpaceFactory.B105);
		enemy20.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());

		// These three T105s are cast to SpaceUnit so they can be put in follow state with the
		// enemy mothership as their target. Otherwise they are placed like the escorts above.
		SpaceUnit enemy21 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy21.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		enemy21.setCurrentState(enemy21.getStateFollow());
		enemy21.getStateFollow()
				.setObjToFollow(enemyMotherShip);

		SpaceUnit enemy22 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy22.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		enemy22.setCurrentState(enemy22.getStateFollow());
		enemy22.getStateFollow()
				.setObjToFollow(enemyMotherShip);

		SpaceUnit enemy23 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.T105);
		enemy23.setStartPos(enemyMotherShip.getCenterX(),
				enemyMotherShip.getCenterY());
		enemy23.setCurrentState(enemy23.getStateFollow());
		enemy23.getStateFollow()
				.setObjToFollow(enemyMotherShip);

		// Only the three elites get offsets from the mothership's centre: (+150, +150), (-150,
		// -150) and (+150, -50). With the mothership's centre at (cx, cy), enemy25 starts at (cx -
		// 150, cy - 150). Like the T105s above, they follow the mothership.
		SpaceUnit enemy24 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_ELITE);
		enemy24.setStartPos(enemyMotherShip.getCenterX() + 150F,
				enemyMotherShip.getCenterY() + 150F);
		enemy24.setCurrentState(enemy24.getStateFollow());
		enemy24.getStateFollow()
				.setObjToFollow(enemyMotherShip);

		SpaceUnit enemy25 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_ELITE);
		enemy25.setStartPos(enemyMotherShip.getCenterX() - 150F,
				enemyMotherShip.getCenterY() - 150F);
		enemy25.setCurrentState(enemy25.getStateFollow());
		enemy25.getStateFollow()
				.setObjToFollow(enemyMotherShip);

		SpaceUnit enemy26 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_ELITE);
		enemy26.setStartPos(enemyMotherShip.getCenterX() + 150F,
				enemyMotherShip.getCenterY() - 50F);
		enemy26.setCurrentState(enemy26.getStateFollow());
		enemy26.getStateFollow()
				.setObjToFollow(enemyMotherShip);

		// The enemy mothership itself is enlisted, so it has to be destroyed along with the other
		// listed enemies before checkState can complete the objective.
		gameThread.enlistEnemy(enemyMotherShip);
		gameThread.enlistEnemy(enemy7);
		gameThread.enlistEnemy(enemy8);
		gameThread.enlistEnemy(enemy9);
		gameThread.enlistEnemy(enemy10);
		gameThread.enlistEnemy(enemy11);
		gameThread.enlistEnemy(enemy12);
		gameThread.enlistEnemy(enemy13);
		gameThread.enlistEnemy(enemy14);
		gameThread.enlistEnemy(enemy15);
		gameThread.enlistEnemy(enemy16);
		gameThread.enlistEnemy(enemy17);
		// From enemy18 onward, units are added to the collection returned by getEnemyPool()
		// instead of being passed to enlistEnemy. Moving a unit between these two groups changes
		// which of GameThread's paths it goes through.
		gameThread.getEnemyPool().add(enemy18);
		gameThread.getEnemyPool().add(enemy19);
		gameThread.getEnemyPool().add(enemy20);
		gameThread.getEnemyPool().add(enemy21);
		gameThread.getEnemyPool().add(enemy22);
		gameThread.getEnemyPool().add(enemy23);
		gameThread.getEnemyPool().add(enemy24);
		gameThread.getEnemyPool().add(enemy25);
		gameThread.getEnemyPool().add(enemy26);

		// ally3, ally4 and ally5 all share start position (100, 160). ally1 and ally2 are mirrored
		// across x at y 60.
		SpaceObject ally1 = SpaceFactory.create(SpaceFactory.HUNTER);
		ally1.setStartPos(100F, 60F);
		SpaceObject ally2 = SpaceFactory.create(SpaceFactory.HUNTER);
		ally2.setStartPos(-100F, 60F);
		SpaceObject ally3 = SpaceFactory.create(SpaceFactory.WARRIOR);
		ally3.setStartPos(100F, 160F);
		SpaceObject ally4 = SpaceFactory.create(SpaceFactory.AVENGER);
		ally4.setStartPos(100F, 160F);
		SpaceObject ally5 = SpaceFactory.create(SpaceFactory.AVENGER);
		ally5.setStartPos(100F, 160F);

		gameThread.enlistAlly(ally1);
		gameThread.enlistAlly(ally2);
		gameThread.enlistAlly(ally3);
		gameThread.enlistAlly(ally4);
		gameThread.enlistAlly(ally5);

		// This sets the friendly Mothership's missile count for this stage; the elite-unit stage
		// set it to 0.
		GameThread.getMothership().setMissilesAvailable(8);

		gameThread.addInfo(new Info(
				"It's the final battle. Locate and destroy the enemy Mothership"
						+ "",
				400, InfoType.NORMAL));
	}
}
