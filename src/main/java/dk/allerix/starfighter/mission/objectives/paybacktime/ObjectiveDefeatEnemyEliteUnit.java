/*
 * Sets up the stage where enemy elite units attack while the friendly Mothership must survive.
 * Three elite units and four escorts are enlisted as enemies, and the shared Mothership is
 * repositioned, stripped of missiles and enlisted as an ally. The objective completes when
 * GameThread's enemy list becomes empty.
 */
package dk.allerix.starfighter.mission.objectives.paybacktime;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.Mothership;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;

public class ObjectiveDefeatEnemyEliteUnit extends Objective
{

	public ObjectiveDefeatEnemyEliteUnit(GameThread gameThread,
			String description)
	{
		super(gameThread, description);
	}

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

		// The elites get only a start position and no explicit state, so they keep whatever
		// behaviour SpaceFactory gives them. All three start around (-5600, -5500).
		SpaceUnit enemy1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_ELITE);
		enemy1.setStartPos(-5600F, -5500F);

		SpaceUnit enemy2 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_ELITE);
		enemy2.setStartPos(-5500F, -5300F);

		SpaceUnit enemy3 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_ELITE);
		enemy3.setStartPos(-5700F, -5400F);

		// Escorts placed around the third elite unit
		SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
		// Escort positions are offsets from enemy3's centre, not from its start position. For
		// example, enemy8 sits 100 units past the centre on both axes and enemy10 sits 200 left
		// and 50 down. This is why enemy3 must be created and positioned first.
		enemy7.setStartPos(enemy3.getCenterX() - 50F,
				enemy3.getCenterY() - 50F);
		SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
		enemy8.setStartPos(enemy3.getCenterX() + 100F,
				enemy3.getCenterY() + 100F);

		SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T105);
		enemy9.setStartPos(enemy3.getCenterX() + 200F,
				enemy3.getCenterY() - 50F);
		SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T105);
		enemy10.setStartPos(enemy3.getCenterX() - 200F,
				enemy3.getCenterY() + 50F);

		gameThread.enlistEnemy(enemy1);
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy7);
		gameThread.enlistEnemy(enemy8);
		gameThread.enlistEnemy(enemy9);
		gameThread.enlistEnemy(enemy10);

		// The Mothership comes from GameThread's static accessor rather than the factory. Setting
		// its missiles to 0 here overrides any earlier count before it is enlisted at (2500,
		// 2500).
		Mothership mothership = GameThread.getMothership();
		mothership.setMissilesAvailable(0);
		mothership.setStartPos(2500F, 2500F);
		gameThread.enlistAlly(mothership);

		// The two messages are added in this order, each with 200 as the second argument.
		gameThread.addInfo(new Info("Mothership has arrived.", 200,
				InfoType.NORMAL));
		gameThread
				.addInfo(new Info(
						"Enemy elite units are closing in. Protect the Mothership.",
						200, InfoType.NORMAL));
	}
}
