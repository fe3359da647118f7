/*
 * Final timed survival level. Every 50 checkState calls it spawns a ship from a 21-entry table at
 * a random corner while fewer than seven enemies are active, and every 200 calls it refills
 * rounds, fuel and one missile, capped at six. checkState never sets a completed or failed state,
 * so kill count plays no part here.
 */
package dk.allerix.starfighter.mission.objectives.martyr;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.MartyrMode;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class ObjectiveMartyrLevel4 extends Objective {
	
	
	private static int MAX_COUNTER = 50;
	private static int MISSILE_COUNTER = 200;
	private static int LIMIT_COUNTER = 7;
	private static int SHIP_COUNTER = 21;
	
	private Random rnd = new Random();
	private int counter;
	/**
	 * Twenty-one entries: five T100, ten T105, two B100, one B105 and three ENEMY_ELITE, so an
	 * elite comes up with probability 3/21, one spawn in seven on average.
	 */
	private HashMap<Integer,Integer> ships = new HashMap<Integer,Integer>();
	private int missileCounter;
	private LinkedList<SpaceObject> enemies;
	
	
	public ObjectiveMartyrLevel4(GameThread gameThread, String description, MartyrMode martyrMode) {
		super(gameThread,description);
		this.enemies = GameThread.getEnemies();
		ships.put(0, SpaceFactory.T100);
		ships.put(1, SpaceFactory.T100);
		ships.put(2, SpaceFactory.T100);
		ships.put(3, SpaceFactory.T105);
		ships.put(4, SpaceFactory.T105);
		ships.put(5, SpaceFactory.T105);
		ships.put(6, SpaceFactory.T105);
		ships.put(7, SpaceFactory.T100);
		ships.put(8, SpaceFactory.T105);
		ships.put(9, SpaceFactory.T105);
		ships.put(10, SpaceFactory.T100);
		ships.put(11, SpaceFactory.T105);
		ships.put(12, SpaceFactory.T105);
		ships.put(13, SpaceFactory.T105);
		ships.put(14, SpaceFactory.T105);
		ships.put(15, SpaceFactory.B100);
		ships.put(16, SpaceFactory.B100);
		ships.put(17, SpaceFactory.B105);
		ships.put(18, SpaceFactory.ENEMY_ELITE);
		ships.put(19, SpaceFactory.ENEMY_ELITE);
		ships.put(20, SpaceFactory.ENEMY_ELITE);
	}

	@Override
	public void checkState() {
		// Because counter is reset to 0 and incremented after this test, the first spawn attempt
		// comes on call 51 and later ones every 50 calls; an attempt is skipped, not put off, when
		// seven or more enemies are active.
		if (counter == MAX_COUNTER) {
			
			if (enemies.size() < LIMIT_COUNTER) {
				int luckyNumber = rnd.nextInt(SHIP_COUNTER);
				
				SpaceObject enemy = SpaceFactory.create(ships.get(luckyNumber));
				
				switch (rnd.nextInt(4)) {
					case 0: enemy.setStartPos(-600,-600);
					break;
					case 1: enemy.setStartPos(600,600);
					break;
					case 2: enemy.setStartPos(600,-600);
					break;
					case 3: enemy.setStartPos(-600,600);
					default:
					break;
				}
								
				gameThread.enlistEnemy(enemy);
			}
			counter = 0;
		}
		
		if (missileCounter == MISSILE_COUNTER) {
			spaceship.setRounds(500);
			spaceship.setFuel(250);
			if (spaceship.getMissilesAvailable() < 6) {
				spaceship.setMissilesAvailable(spaceship.getMissilesAvailable() + 1);
			}
			missileCounter = 0;
		}
		missileCounter++;
		counter++;
	}


	@Override
	public void startPreActions() {}

	@Override
	public void startPostActions() {}

}
