/*
 * Timed survival level on a space map. Each checkState call advances two counters: every 175 calls
 * it spawns a random T100 or T105 at one of four corners while fewer than four enemies are active,
 * and every 1000 calls it tops up rounds, fuel and one missile. It completes once MartyrMode
 * reports at least eight kills, and at exactly three kills it attaches a weapon tip to the first
 * active enemy. The constructor also moves the sun, Mars and moon structures to fixed positions.
 */
package dk.allerix.starfighter.mission.objectives.martyr;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.missions.MartyrMode;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.model.BackgroundSpace;
import dk.allerix.starfighter.model.Indicator;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceStructure;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Spaceship;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class ObjectiveMartyrLevel1 extends Objective {
	
	
	private static int MAX_COUNTER = 175;
	private static int MISSILE_COUNTER = 1000;
	private static int KILL_COUNTER = 8;
	private static int LIMIT_COUNTER = 4;
	private static int SHIP_COUNTER = 6;
	
	private Random rnd = new Random();
	private int counter;
	/**
	 * Maps a random index to a ship type: keys 0 to 2 give T100 and 3 to 5 give T105, so each type
	 * is drawn half the time, and SHIP_COUNTER must equal the key count.
	 */
	private HashMap<Integer,Integer> ships = new HashMap<Integer,Integer>();
	private int missileCounter;
	private MartyrMode martyrMode;
	private LinkedList<SpaceObject> enemies;
	private boolean indicatorSet;
	
	
	public ObjectiveMartyrLevel1(GameThread gameThread, String description, MartyrMode martyrMode) {
		super(gameThread,description);
		this.martyrMode = martyrMode;
		this.enemies = GameThread.getEnemies();
		ships.put(0, SpaceFactory.T100);
		ships.put(1, SpaceFactory.T100);
		ships.put(2, SpaceFactory.T100);
		ships.put(3, SpaceFactory.T105);
		ships.put(4, SpaceFactory.T105);
		ships.put(5, SpaceFactory.T105);
		
		SpaceStructure[] structures = ((BackgroundSpace)GameThread.getCurrentBackground()).getSpaceStructures();
		
		find(SpaceFactory.SUN,structures)
			.setStartPos(-200,200);
		
		find(SpaceFactory.MARS,structures)
			.setStartPos(0,-2000);
		
		find(SpaceFactory.MOON,structures)
			.setStartPos(-50,-2050);
	}

	@Override
	public void checkState() {
		// counter starts at 0, is reset to 0 on a spawn tick and is incremented after this test,
		// so the first spawn attempt comes on call 176 and later ones every 175 calls.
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
		
		// Only the missile and shockwave systems set indicatorSet; with any other system, or with
		// no active enemy, the tip is tried again on later calls while the kill count stays at 3.
		if (martyrMode.getKillCounter() == 3 && !indicatorSet) {
			if (!GameThread.getEnemies().isEmpty()) { 
				switch (Spaceship.getCurrentWeaponSystem()) {
					case Spaceship.WEAPON_SYSTEM_MISSILES: ((SpaceUnit) GameThread.getEnemies().get(0)).setIndicator(new Indicator("Tip: Tap here to launch missile!"));
							indicatorSet = true;
					break;	
					case Spaceship.WEAPON_SYSTEM_SHOCKWAVES: ((SpaceUnit) GameThread.getEnemies().get(0)).setIndicator(new Indicator("Tip: Touch screen to launch shockwave!"));
							indicatorSet = true;
					break;
				}
			}
		}	
		
		// Compared with >=, since kills landing together can step past KILL_COUNTER.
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
	public void startPreActions() {
				
	}
	
	@Override
	public void startPostActions() {
		
	}
	

}
