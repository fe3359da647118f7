/*
 * Sets up the tenth challenge wave with fifteen enemies, two WARRIOR allies and an info message
 * announcing reinforcements. startPreActions runs the base pre-actions first and then spawns.
 * checkState reads the enemy list statically from GameThread and marks completion. Post-actions
 * are left to the base class.
 */
package dk.allerix.starfighter.mission.objectives.challenge;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

public class ObjectiveWave10 extends Objective {

	public ObjectiveWave10(GameThread gameThread, String description) {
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

		// The mix is seven T100, two B100, four T105 and two B105. All of them start at positive x
		// except enemy11 and enemy15, which start on the negative-x side.
		SpaceObject enemy1 = SpaceFactory.create(SpaceFactory.T100);
		enemy1.setStartPos(4000, -4000);
		SpaceObject enemy2 = SpaceFactory.create(SpaceFactory.T100);
		enemy2.setStartPos(4850, -5200);
		SpaceObject enemy3 = SpaceFactory.create(SpaceFactory.T100);
		enemy3.setStartPos(4100, -4850);
		SpaceObject enemy4 = SpaceFactory.create(SpaceFactory.B100);
		enemy4.setStartPos(5200, -4050);
		SpaceObject enemy5 = SpaceFactory.create(SpaceFactory.B100);
		enemy5.setStartPos(3000, -3150);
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
		enemy11.setStartPos(-5300, -2900);
		SpaceObject enemy12 = SpaceFactory.create(SpaceFactory.T105);
		enemy12.setStartPos(1300, 5900);
		
		
		SpaceObject enemy13 = SpaceFactory.create(SpaceFactory.B105);
		enemy13.setStartPos(3300, -4900);
		SpaceObject enemy14 = SpaceFactory.create(SpaceFactory.B105);
		enemy14.setStartPos(2300, -2900);
		
		SpaceObject enemy15 = SpaceFactory.create(SpaceFactory.T105);
		enemy15.setStartPos(-1300, -5900);
		
		// Enemies one to seven are enlisted straight away. Enemies eight to fifteen are only added
		// to the list returned by getEnemyPool().
		gameThread.enlistEnemy(enemy1); 
		gameThread.enlistEnemy(enemy2);
		gameThread.enlistEnemy(enemy3);
		gameThread.enlistEnemy(enemy4);
		gameThread.enlistEnemy(enemy5);
		gameThread.enlistEnemy(enemy6);
		gameThread.enlistEnemy(enemy7);
		
		gameThread.getEnemyPool().add(enemy8);
		gameThread.getEnemyPool().add(enemy9);
		gameThread.getEnemyPool().add(enemy10);
		gameThread.getEnemyPool().add(enemy11);
		gameThread.getEnemyPool().add(enemy12);
		gameThread.getEnemyPool().add(enemy13);
		gameThread.getEnemyPool().add(enemy14);
		gameThread.getEnemyPool().add(enemy15);
		
		// The two allies start mirrored about x = 0, at (100, 60) and (-100, 60).
		SpaceObject yaariAlly1 = SpaceFactory.create(SpaceFactory.WARRIOR);
		yaariAlly1.setStartPos(100, 60);
		
		SpaceObject yaariAlly2 = SpaceFactory.create(SpaceFactory.WARRIOR);
		yaariAlly2.setStartPos(-100, 60);
		
		gameThread.enlistAlly(yaariAlly1);
		gameThread.enlistAlly(yaariAlly2);
		
		// Added after the allies are enlisted, with 200 and InfoType.NORMAL as the other Info
		// arguments.
		gameThread.addInfo(new Info("Reinforcements have arrived.", 200, InfoType.NORMAL));
		
	}

}
