/*
 * Sets up the eleventh challenge wave with fifteen enemies, one AVENGER ally, a reinforcements
 * message and, if the mothership still has hull, five extra missiles. checkState marks the
 * objective completed once GameThread.getEnemies() is empty. Post-actions are those of the base
 * class.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

public class ObjectiveWave11 extends Objective {

	public ObjectiveWave11(GameThread gameThread, String description) {
		super(gameThread, description);
	}


	@Override
	public void checkState() {
		// Only getEnemies() is checked here. State becomes STATE_COMPLETED once it is empty.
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


		// The mix is five T100, two B100, six T105 and two B105. The first nine enemies all start
		// at positive x and y, with x between 3000 and 5300.
		SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.T100);
		enemy1.setStartPos(4000, 4000);
		SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.T105);
		enemy2.setStartPos(4850, 5200);
		SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.T105);
		enemy3.setStartPos(4100, 4850);
		SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.B100);
		enemy4.setStartPos(5200, 4050);
		SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.B100);
		enemy5.setStartPos(3000, 3150);
		SpaceObject enemy6 = SpaceFactory.create(SpaceFactory.T100);
		enemy6.setStartPos(3400, 2850);
		SpaceObject enemy7 = SpaceFactory.create(SpaceFactory.T100);
		enemy7.setStartPos(5300, 2900);
		SpaceObject enemy8 = SpaceFactory.create(SpaceFactory.T100);
		enemy8.setStartPos(5300, 2900);
		SpaceObject enemy9 = SpaceFactory.create(SpaceFactory.T100);
		enemy9.setStartPos(4300, 1900);


		SpaceObject enemy10 = SpaceFactory.create(SpaceFactory.T105);
		enemy10.setStartPos(3300, -2900);
		SpaceObject enemy11 = SpaceFactory.create(SpaceFactory.T105);
		enemy11.setStartPos(-1300, -1900);
		SpaceObject enemy12 = SpaceFactory.create(SpaceFactory.T105);
		enemy12.setStartPos(1300, 1900);


		SpaceObject enemy13 = SpaceFactory.create(SpaceFactory.B105);
		enemy13.setStartPos(1300, -1900);
		SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.B105);
		enemy14.setStartPos(1300, -1900);

		SpaceObject enemy15 = SpaceFactory.create(SpaceFactory.T105);
		enemy15.setStartPos(-1300, -5900);

		// The first ten enemies are enlisted at once, while enemies eleven to fifteen only go into
		// the list from getEnemyPool().
		gameThread.enlistEnemy(enemy1); 
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy4);
		gameThread.enlistEnemy(enemy5);
		gameThread.enlistEnemy(enemy6);
		gameThread.enlistEnemy(enemy7);
		gameThread.enlistEnemy(enemy8);
		gameThread.enlistEnemy(enemy9);
		gameThread.enlistEnemy(enemy10);

		gameThread.getEnemyPool().add(enemy11);
		gameThread.getEnemyPool().add(enemy12);
		gameThread.getEnemyPool().add(enemy13);
		gameThread.getEnemyPool().add(enemy14);
		gameThread.getEnemyPool().add(enemy15);

		// The single ally starts at (100, 60).
		SpaceObject yaariAlly1 = SpaceFactory.create(SpaceFactory.AVENGER);
		yaariAlly1.setStartPos(100, 60);


		gameThread.enlistAlly(yaariAlly1);

		gameThread.addInfo(new Info("Reinforcements have arrived.", 200, InfoType.NORMAL));
		
		// getHull() is checked before missiles are added, so a mothership with hull at zero or
		// below gets none; otherwise it gets five.
		if (GameThread.getMothership().getHull() > 0)
			if (GameThread.getMothership().getHull() > 0)
				GameThread.getMothership().addMissiles(5);

	}

}
