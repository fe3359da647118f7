package dk.allerix.starfighter.model;

import dk.allerix.starfighter.StarFighter;

import java.util.LinkedList;

/**
 * Pool for objects
 * 
 *
 */
public class ObjectPool {
	
	/**
	 * Singleton instance
	 */
	private static ObjectPool objectPool;
	
	/**
	 * The list of explosions
	 */
	private static LinkedList <Explosion> explosions = new LinkedList<Explosion>();
		
	/**
	 * List of shots
	 */
	private static LinkedList<Shot> shots = new LinkedList<Shot>();
	
	/**
	 * List of shockwaves
	 */
	private static LinkedList<ShockWave> shockWaves = new LinkedList<ShockWave>();
	
	/**
	 * Reference to starfighter
	 */
	private static StarFighter starFighter;
	
	/**
	 * Private constructor
	 */
	private ObjectPool() {
	}
		
	/**
	 * Created on first call. All pool lists are static, so every instance shares them.
	 */
	public static ObjectPool getInstance() {
		if(objectPool == null) {
			objectPool = new ObjectPool();
		}
		return objectPool;
	}
	
	/**
	 * Initialize pools.
	 */
	public void init() {
		// Explosions and shots are cleared before refilling, so calling init again doesn't add to
		// them.
		explosions.clear();
		shots.clear();
		createExplosions();
		createShots();
		createShockWaves();
	}

	private static void createShockWaves() {
		
		for(int i=0;i<5;i++) {
			shockWaves.add(new ShockWave());
		}
	}

	private static void createShots() {
		for(int i=0;i<75;i++) {
			shots.add(new Shot());
		}
	}

	/**
	 * This pre-creates 45 explosions: 25 hits, 5 small, 5 medium and 10 large.
	 * setStarFighter must have been called first, because the display size is read from it.
	 */
	private static void createExplosions() {
		for(int i=0;i<25;i++) {
			explosions.add(createExplosion(Explosion.TYPE_HIT));
		}
		
		for(int i=0;i<5;i++) {
			explosions.add(createExplosion(Explosion.TYPE_SMALL));
		}
		
		for(int i=0;i<5;i++) {
			explosions.add(createExplosion(Explosion.TYPE_MEDIUM));
		}
		
		for(int i=0;i<10;i++) {
			explosions.add(createExplosion(Explosion.TYPE_LARGE));
		}
		
		Explosion.setWidth(starFighter.getWindowManager().getDefaultDisplay().getWidth());
		Explosion.setHeight(starFighter.getWindowManager().getDefaultDisplay().getHeight());
	}
	
	/**
	 * Only the four explosion types are built; any other type returns null.
	 */
	private static Explosion createExplosion(int type) {
		Explosion explosion = null;
		switch(type) {
			case Explosion.TYPE_HIT:{
				explosion = new Explosion(6, 3, Explosion.TYPE_HIT);
				break;
			}
			case Explosion.TYPE_SMALL:{
				explosion = new Explosion(15, 10, Explosion.TYPE_SMALL);
				break;
			}
			case Explosion.TYPE_MEDIUM:{
				explosion = new Explosion(20, 18, Explosion.TYPE_MEDIUM);
				break;
			}
			case Explosion.TYPE_LARGE:{
				explosion = new Explosion(35, 30, Explosion.TYPE_LARGE);
				break;
			}
		}
		return explosion;
	}
	
	
	
	/**
	 * Get an explosion from the the pool
	 * @param type The type of explosion
	 * @return The requested object from the pool
	 */
	public static Explosion getExplosion(int type) {
		// Try to get one from the pool
		for(Explosion explosion : explosions) {
			// The first free object of the requested type is reused. When every one is in use the
			// pool grows, and nothing here ever shrinks it.
			if(explosion.getType() == type && !explosion.isInUse()) {
				explosion.setInUse(true);
				return explosion;
			}
		}
		// None found, create new one
		Explosion newExplosion = createExplosion(type);
		newExplosion.setInUse(true);
		explosions.add(newExplosion);
		return newExplosion;
	}
	

	/**
	 * Get shot from pool
	 * @return A shot marked as in use
	 */
	public static Shot getShot() {
		// Try to get one from the pool
		for(Shot shot : shots) {
			if(!shot.isInUse()) {
				shot.setInUse(true);
				return shot;
			}
		}
		// None found, create new one
		Shot newShot = new Shot();
		newShot.setInUse(true);
		shots.add(newShot);
		return newShot;
	}
	
	/**
	 * Get shockwave from pool
	 * @return A shockwave marked as in use
	 */
	public static ShockWave getShockWave() {
		
		// Try to get one from the pool
		for(ShockWave shockWave : shockWaves) {
			if(!shockWave.isInUse()) {
				shockWave.setInUse(true);
				return shockWave;
			}
		}
		// None found, create new one
		ShockWave newshockWave = new ShockWave();
		newshockWave.setInUse(true);
		shockWaves.add(newshockWave);
		return newshockWave;
	}

	/**
	 * Set current reference to running instance of StarFighter
	 * @param starFighter
	 */
	public void setStarFighter(StarFighter starFighter) {
		// Stored in a static field, so the last call wins for all users.
		ObjectPool.starFighter = starFighter;
	}
}
