/*
 * Third timed survival level with tighter timing. It attempts a spawn every 100 checkState calls
 * while fewer than six enemies are active. Every 600 calls it refills 500 rounds, 250 fuel and one
 * missile, capped at six, and it completes at 24 or more kills from MartyrMode. Spawned ships come
 * from a fifteen-entry table that includes one ENEMY_ELITE slot.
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

public class ObjectiveMartyrLevel3 extends Objective {
	
	
	private static int MAX_COUNTER = 100;
	private static int MISSILE_COUNTER = 600;
	private static int KILL_COUNTER = 24;
	private static int LIMIT_COUNTER = 6;
	private static int SHIP_COUNTER = 15;
	
	private Random rnd = new Random();
	private int counter;
	/**
	 * Fifteen entries: four T100, six T105, three B100, one B105 and one ENEMY_ELITE, which gives
	 * an elite a 1-in-15 chance per spawn; SHIP_COUNTER must stay equal to this count.
	 */
	private HashMap<Integer,Integer> ships = new HashMap<Integer,Integer>();
	private int missileCounter;
	private MartyrMode martyrMode;
	private LinkedList<SpaceObject> enemies;
	
	
	public ObjectiveMartyrLevel3(GameThread gameThread, String description, MartyrMode martyrMode) {
		super(gameThread,description);
		this.martyrMode = martyrMode;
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
		ships.put(10, SpaceFactory.B100);
		ships.put(11, SpaceFactory.B100);
		ships.put(12, SpaceFactory.B100);
		ships.put(13, SpaceFactory.B105);
		ships.put(14, SpaceFactory.ENEMY_ELITE);
	}

	@Override
	public void checkState() {
		if (counter == MAX_COUNTER) {
			
			
			if (enemies.size() < LIMIT_COUNTER) {
				int luckyNumber = rnd.nextInt(SHIP_COUNTER);
				
				SpaceObject enemy = SpaceFactory.create(ships.get(luckyNumber));
				
				// The four cases put the ship at one corner of a 1200-by-1200 square centred on
				// the origin; case 3 falls into default, which only breaks.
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
		
		if (martyrMode.getKillCounter() >= KILL_COUNTER) {
			// completed
			state = STATE_COMPLETED;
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
