/*
 * Spawns six enemies, then brings the player's mothership into play beside a background structure
 * and announces it. The wave completes once the enemy list is empty. startPreActions requires the
 * current background to be a BackgroundSpace, because it pulls that background's structures to
 * locate MARS with the inherited find helper.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundSpace;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.Mothership;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceStructure;

/**
 * Wave that adds six enemies and places the player's mothership next to the structure returned by
 * find(SpaceFactory.MARS, ...).
 */
public class ObjectiveWave3 extends Objective {

	public ObjectiveWave3(GameThread gameThread, String description) {
		super(gameThread, description);

	}

	@Override
	public void checkState() {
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
		super.startPreActions();

		SpaceObject e1 = SpaceFactory.create(SpaceFactory.T100);
		e1.setStartPos(2500f, 2500f);

		SpaceObject e2 = SpaceFactory.create(SpaceFactory.T100);
		e2.setStartPos(2750f, 2000f);

		SpaceObject e3 = SpaceFactory.create(SpaceFactory.T100);
		e3.setStartPos(3000f, 1950f);

		SpaceObject e4 = SpaceFactory.create(SpaceFactory.T100);
		// e4 starts at exactly the same point as e1, (2500, 2500), but is pooled while e1 is
		// enlisted.
		e4.setStartPos(2500f, 2500f);

		SpaceObject e5 = SpaceFactory.create(SpaceFactory.T105);
		e5.setStartPos(1750f, -2000f);

		SpaceObject e6 = SpaceFactory.create(SpaceFactory.T105);
		e6.setStartPos(-1000f, 1950f);

		gameThread.enlistEnemy(e1);
		gameThread.enlistEnemy(e2);
		gameThread.enlistEnemy(e3);
		gameThread.getEnemyPool().add(e4);
		gameThread.getEnemyPool().add(e5);
		gameThread.getEnemyPool().add(e6);

		// The cast throws ClassCastException if the current background is of any other type.
		SpaceStructure[] structures = ((BackgroundSpace) GameThread.getCurrentBackground()).getSpaceStructures();

		// find's result is used below without a check, so this step needs it to return a
		// structure.
		SpaceStructure mars = find(SpaceFactory.MARS, structures);

		Mothership mothership = GameThread.getMothership();

		// The missile count is set to 2, not added to, so any missiles the mothership carried
		// before are replaced.
		mothership.setMissilesAvailable(2);

		// The start is offset by -500 on both axes from the structure's centre: a centre of (1200,
		// 900) gives (700, 400).
		mothership.setStartPos(mars.getCenterX() - 500f, mars.getCenterY() - 500f);

		gameThread.enlistAlly(mothership);

		gameThread.addInfo(new Info("Mothership has arrived.", 200, InfoType.NORMAL));

	}
}
