/*
 * Sets up a duel stage: one enemy hero unit is spawned far from the origin and aimed at the
 * player's ship. The objective completes when GameThread's enemy list is empty.
 */
package dk.allerix.starfighter.mission.objectives.paybacktime;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceUnit;

public class ObjectiveDefeatEnemyHero extends Objective
{

	public ObjectiveDefeatEnemyHero(GameThread gameThread, String description)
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

		SpaceUnit enemy1 = (SpaceUnit) SpaceFactory
				.create(SpaceFactory.ENEMY_HERO);
		enemy1.setStartPos(-8600F, -8500F);
		// Instead of setting a behaviour state, this assigns the player's spaceship (inherited
		// from Objective) directly as the hero's current enemy.
		enemy1.setCurrentEnemy(spaceship);

		gameThread.enlistEnemy(enemy1);
		gameThread.addInfo(new Info("The enemy hero Crágan is heading your way!",
				200, InfoType.NORMAL));
	}

}
