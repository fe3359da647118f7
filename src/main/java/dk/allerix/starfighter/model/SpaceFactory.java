/*
 * Builds the game's objects and pictures from a fixed list of integer IDs. The first call to
 * getInstance stores the activity, reads the screen size into static fields and loads every sprite
 * into a static map keyed by those IDs. After that, the static create method and the instance
 * createX methods build units, asteroids, missiles, stars, dirt, planets, ground structures and
 * clouds from that map. Each of them also sets the static screen size on the classes it fills.
 * getInstance must therefore run before any other method here, or the map and the size fields are
 * still unset.
 */
package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;

import dk.allerix.starfighter.R;
import dk.allerix.starfighter.StarFighter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Singleton: the private constructor means the only instance comes from getInstance, which also
 * fills the static state that every other method here reads.
 */
public class SpaceFactory {
	
	// Bitmap IDs
	public static final int HUNTER = 10;
	public static final int AVENGER = 20;
	public static final int WARRIOR = 30;
	public static final int ALLY_TRANSPORT = 40;
	public static final int ALLY_MOTHERSHIP = 50;

	public static final int HERO = 60;
	public static final int TARGET_PRACTICE = 70;

	/**
	 * Enemy unit IDs. B105 has no sprite of its own, so create gives it the B100 picture.
	 */
	public static final int T100 = 100;
	public static final int T105 = 105;
	public static final int B100 = 200;
	public static final int B105 = 205;
	public static final int ENEMY_MOTHERSHIP = 300;
	public static final int ENEMY_TRANSPORT = 400;
	public static final int ENEMY_ELITE = 500;
	public static final int ENEMY_HERO = 600;
	
	// Asteroids
	public static final int ASTEROID_MINI = 1003;
	public static final int ASTEROID_SMALL = 1004;
	public static final int ASTEROID_MEDIUM = 1005;
	public static final int ASTEROID_LARGE = 1006;
	
	// Missile
	public static final int MISSILE = 1700;
	
	// Planets
	public static final int MOON = 1000;
	public static final int JUPITER = 1001;
	public static final int MERCURY = 1002;
	public static final int MARS = 1007;
	public static final int NEPTUNE = 1008;
	public static final int PLUTO = 1009;
	public static final int SUN = 1010;
	public static final int VENUS = 1011;
	
	// Planet structures
	public static final int TREE_SMALL = 1012;
	public static final int TREE_BIG = 1013;
	public static final int TREE_MINI = 1014;
	public static final int TOWER = 1015;
	
	// Planet cloud
	public static final int CLOUD1 = 1016;
	public static final int CLOUD2 = 1017;
	public static final int CLOUD3 = 1018;
	public static final int CLOUD4 = 1019;
	
	// Planet places
	public static final int PYRAMID_SMALL = 1020;
	/**
	 * The four base IDs have no map entries of their own. createPlanetPlaces draws all of them
	 * with the BASE_TEMPLATE sprite.
	 */
	public static final int BASE_ONE = 1021; 
	public static final int BASE_TWO = 1022;
	public static final int BASE_THREE = 1023;
	public static final int BASE_FOUR = 1024;
	public static final int BASE_TEMPLATE = 1025;
	
	public static final int PLANET_LAKE = 1026;
	
	private static StarFighter starFighter;
	
	/**
	 * MAX_SPEED and MAX_MANEUVERABILITY equal the speed and last argument passed for WARRIOR in
	 * create.
	 */
	public static final float MAX_LASER_RANGE = 500f;
	public static final float MAX_SPEED = 6.3f;
	public static final float MAX_MANEUVERABILITY = 0.068f;
	public static final float MAX_HULL = 30.0f;
	
	/**
	 * Shared sprite cache, filled once by init. Every create method reads it, and get returns null
	 * for any ID that setupBitmaps never stored.
	 */
	private static HashMap<Integer, Bitmap> bitmaps;
	
	private static SpaceFactory spaceFactory = null;
	
	private ObjectPool objectPool;
	/**
	 * Screen size in pixels, taken on the first getInstance call and passed on to the drawable
	 * classes as their bounds.
	 */
	private static int width;
	private static int height;
	
	private Paint paintEnemyGun = new Paint();
		
	private SpaceFactory() {
		
	}

	/**
	 * Later calls return the stored instance and ignore their argument, so the activity and screen
	 * size from the first call stay in use.
	 */
	public static SpaceFactory getInstance(StarFighter starFighter) {
		if (spaceFactory == null) {
			spaceFactory = new SpaceFactory();
			
			// The activity must be stored before init runs, because setupBitmaps loads its
			// resources through it.
			SpaceFactory.starFighter = starFighter;
			width = starFighter.getWindowManager().getDefaultDisplay().getWidth();
			height = starFighter.getWindowManager().getDefaultDisplay().getHeight();
			
			spaceFactory.init();
		}
		
		return spaceFactory;
	}
	
	/**
	 * Returns null for an ID with no case, such as a planet ID or ASTEROID_LARGE. It throws a
	 * NullPointerException if getInstance has not yet filled bitmaps.
	 */
	public static SpaceObject create(int what) throws RuntimeException {
	
		SpaceObject spaceObject = null;
	
		switch (what) {
			case WARRIOR:
				spaceObject = new SpaceUnit(WARRIOR, 0, 0, new Speed(0.0f, 0.0f, 6.3f), bitmaps.get(WARRIOR), 20, 10, 350, "WARRIOR", Color.GREEN, false, 0.068f);
				break;
			case AVENGER:
				spaceObject = new SpaceUnit(AVENGER, 0, 0, new Speed(0.0f, 0.0f, 5.2f), bitmaps.get(AVENGER), 15, 20, 300, "AVENGER", Color.GREEN, false, 0.055f);
				spaceObject.setMissileRange(1500);
				spaceObject.setMissilesAvailable(2);
				break;
			case HUNTER:
				spaceObject = new SpaceUnit(HUNTER, 0, 0, new Speed(0.0f, 0.0f, 6.2f), bitmaps.get(HUNTER), 10, 15, 325, "HUNTER", Color.GREEN, false, 0.065f);
				break;
			case ALLY_TRANSPORT:
				spaceObject = new SpaceUnit(ALLY_TRANSPORT, 0, 0, new Speed(0.0f, 0.0f, 2.5f), bitmaps.get(ALLY_TRANSPORT), 12, 175, 275, "BEAR", Color.GREEN, false, 0.02f);
				break;
			case ALLY_MOTHERSHIP:
				spaceObject = new Mothership(ALLY_MOTHERSHIP, 0, 0, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(ALLY_MOTHERSHIP), 140, 15, 1000, "Mothership", Color.GREEN, false, 0.0f);
				break;
			case HERO:
				// The hero starts near the screen centre by integer division. For example, a width
				// of 800 gives (800 - 20) / 2 = 390. Its sprite is the WARRIOR one, not a HERO
				// entry.
				spaceObject = new Spaceship(HERO, (width-20)/2, (height-20)/2, new Speed(-0.4f, 0.3f, Spaceship.MAX_SPEED), bitmaps.get(WARRIOR), 250, 500, 50, true, "Nova", Color.MAGENTA, false, 0.05f);
				spaceObject.setMissilesAvailable(6);
				break;
			case TARGET_PRACTICE:
				// Target practice reuses the ALLY_TRANSPORT ID and sprite, so anything that checks
				// the ID sees a transport.
				spaceObject = new SpaceUnit(ALLY_TRANSPORT, 0, 0, new Speed(0.0f, 0.0f, 4f), bitmaps.get(ALLY_TRANSPORT), 2, 0, 0, "TARGET practice", Color.GREEN, false, 0f);
				break;
			case T100:
				spaceObject = new SpaceUnit(T100, 0, 0, new Speed(0.0f, 0.0f, 5.55f), bitmaps.get(T100), 6, 20, 250, "T100", Color.YELLOW, false, 0.05f);
				break;
			case T105:
				spaceObject = new SpaceUnit(T105, 0, 0, new Speed(0.0f, 0.0f, 6.0f), bitmaps.get(T105), 8, 15, 300, "T105", Color.YELLOW, false, 0.064f);
				break;
			case B100:
				spaceObject = new SpaceUnit(B100, 0, 0, new Speed(0.0f, 0.0f, 5.0f), bitmaps.get(B100), 10, 20, 200, "B100", Color.YELLOW, false, 0.04f);
				spaceObject.setMissileRange(1000);
				spaceObject.setMissilesAvailable(2);
				break;
			case B105:
				// The B100 sprite is used here because no B105 bitmap is loaded.
				spaceObject = new SpaceUnit(B105, 0, 0, new Speed(0.0f, 0.0f, 5.5f), bitmaps.get(B100), 15, 20, 275, "B105", Color.YELLOW, false, 0.052f);
				spaceObject.setMissileRange(1500);
				spaceObject.setMissilesAvailable(4);
				break;	
			case ENEMY_MOTHERSHIP:
				spaceObject = new Mothership(ENEMY_MOTHERSHIP, 0, 0, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(ENEMY_MOTHERSHIP), 140, 15, 1000, "Enemy Mothership", Color.YELLOW, false, 0.0f);
				break;
			case ENEMY_TRANSPORT:
				spaceObject = new SpaceUnit(ENEMY_TRANSPORT, 0, 0, new Speed(0.0f, 0.0f, 2.5f), bitmaps.get(ENEMY_TRANSPORT), 30, 100, 500, "C540", Color.YELLOW, true, 0.005f);
				break;
			case ENEMY_ELITE:
				spaceObject = new SpaceUnit(ENEMY_ELITE, 0, 0, new Speed(0.0f, 0.0f, 10.0f), bitmaps.get(ENEMY_ELITE), 30, 10, 400, "T500 (ELITE)", Color.YELLOW, false, 0.074f);
				break;
			case ENEMY_HERO:
				spaceObject = new SpaceUnit(ENEMY_HERO, 0, 0, new Speed(0.0f, 0.0f, 12.0f), bitmaps.get(ENEMY_HERO), 50, 10, 400, "T1000 (ELITE)", Color.YELLOW, false, 0.095f);
				spaceObject.setMissileRange(2000);
				spaceObject.setMissilesAvailable(5);
				break;
			case ASTEROID_MINI:
				spaceObject = new Asteroid(ASTEROID_MINI, 0, 0, new Speed(-3.5f, 3.5f, 3.5f), bitmaps.get(ASTEROID_MINI), 1, -0.4f, "Asteroid 6", Color.YELLOW, 1.0f, true, 0.05f);
				break;
			case ASTEROID_SMALL:
				spaceObject = new Asteroid(ASTEROID_SMALL, 0, 0, new Speed(-3.5f, 3.5f, 3.5f), bitmaps.get(ASTEROID_SMALL), 3, -0.4f, "Asteroid 1", Color.YELLOW, 0.8f, true, 0.05f);
				break;
			case ASTEROID_MEDIUM:
				spaceObject = new Asteroid(ASTEROID_MEDIUM, 0, 0, new Speed(-3.5f, 3.5f, 3.5f), bitmaps.get(ASTEROID_MEDIUM), 15, -0.4f, "Asteroid 2", Color.YELLOW, -0.2f, true, 0.05f);
				break;
			case MISSILE:
				spaceObject = new Missile(MISSILE, 0, 0, new Speed(0.0f, 0.0f, 10.0f), bitmaps.get(MISSILE), 1, "missile", Color.WHITE, true, 0.25f);
				break;
		}

		// These static bounds are set on every call, whichever branch ran and even when the result
		// is null.
		SpaceObject.setWidth(width);
		SpaceObject.setHeight(height);
		
		return spaceObject;
	}

	/**
	 * Scatters 150 stars at random positions inside the screen. Each gets white, light gray or
	 * blue with equal chance. All stars share one Paint through Star's static setter.
	 */
	public Star[] createStars() {
		
		List<Star> backgrounds = new LinkedList<Star>();
		
		Paint paintStar = new Paint();
		paintStar.setStrokeWidth(1f);
		paintStar.setAntiAlias(true);
		
		Random rnd = new Random();
		// rnd.nextInt(width) and rnd.nextInt(height) throw if a screen dimension is zero or less.
		for (int i = 0; i < 150; i++) {

			int color = 0;
			switch (rnd.nextInt(3)) {
				case 0:
					color = Color.WHITE;
					break;
				case 1:
					color = Color.LTGRAY;
					break;
				case 2:
					color = Color.BLUE;
					break;
			}
			
			backgrounds.add(new Star(rnd.nextInt(width), rnd.nextInt(height), color));
			
			// These static setters are called again on every pass with the same values, so the
			// last call decides what Star uses.
			Star.setHeight(height);
			Star.setWidth(width);
			Star.setPaint(paintStar);
		}
		
		return backgrounds.toArray(new Star[backgrounds.size()]);
	}

	/**
	 * Returns the same eight planets at fixed world positions on every call. Only the Moon (-0.8)
	 * and Jupiter and Mars (-0.2) use a float other than -0.4 after sizeFactor.
	 */
	public SpaceStructure[] createSpaceStructures() {
		
		List<SpaceStructure> backgrounds = new LinkedList<SpaceStructure>();
		
		int sizeFactor = 500000;
		
		// Distant planets
		backgrounds.add(new SpaceStructure(JUPITER, 3000, 3000, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(JUPITER), sizeFactor, -0.2f, "Jupiter", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(MARS, 0, 0, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(MARS), sizeFactor, -0.2f, "Mars", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(MOON, -50, -50, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(MOON), sizeFactor, -0.8f, "Moon", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(MERCURY, -5550, -5550, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(MERCURY), sizeFactor, -0.4f, "Mercury", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(NEPTUNE, -2100, 0, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(NEPTUNE), sizeFactor, -0.4f, "Neptune", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(SUN, 0, -2000, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(SUN), sizeFactor, -0.4f, "Sun", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(VENUS, 200, -1500, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(VENUS), sizeFactor, -0.4f, "Venus", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(PLUTO, 2000, 500, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(PLUTO), sizeFactor, -0.4f, "Pluto", Color.GREEN, false, 0.0f));
		
		return backgrounds.toArray(new SpaceStructure[backgrounds.size()]);
	}
	
	/**
	 * Scatters 85 dirt points at random screen positions, each in one of two colours, all sharing
	 * one Paint object.
	 */
	public Dirt[] createDirt() {
		
		// The list is typed SpaceDrawable, but toArray into a Dirt array works only because every
		// element added is a Dirt. Any other type would throw an ArrayStoreException.
		List<SpaceDrawable> backgrounds = new LinkedList<SpaceDrawable>();
		
		Paint paintDirt = new Paint();
		paintDirt.setAntiAlias(true);
		paintDirt.setStrokeWidth(1f);
		
		int dirtColor1 = Color.parseColor("#800000");
		int dirtColor2 = Color.parseColor("#aaaaaa");
		
		Random rnd = new Random();
		for (int i = 0; i < 85; i++) {
			
			int color = 0;
			switch (rnd.nextInt(2)) {
				case 0:
					color = dirtColor1;
					break;
				case 1:
					color = dirtColor2;
					break;
			}
			
			backgrounds.add(new Dirt(rnd.nextInt(width), rnd.nextInt(height), color, paintDirt));
			
			Dirt.setHeight(height);
			Dirt.setWidth(width);
		}
		
		return backgrounds.toArray(new Dirt[backgrounds.size()]);
	}

	/**
	 * Places a tower, a pyramid and four bases at fixed coordinates. The bases keep distinct IDs
	 * but share the BASE_TEMPLATE sprite.
	 */
	public SpaceStructure[] createPlanetPlaces() {
	
		List<SpaceDrawable> backgrounds = new LinkedList<SpaceDrawable>();
		
		int sizeFactor = 500000;
		
		backgrounds.add(new SpaceStructure(TOWER, 8200, 2800, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(TOWER), sizeFactor, 0.0f, "Tower", Color.GREEN, false, 0.0f));
		
		backgrounds.add(new SpaceStructure(PYRAMID_SMALL, -2200, -1280, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(PYRAMID_SMALL), sizeFactor, 0.0f, "Pyramid", Color.GREEN, false, 0.0f));
		
		backgrounds.add(new SpaceStructure(BASE_ONE, -2000, 8000, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(BASE_TEMPLATE), sizeFactor, 0.0f, "Base", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(BASE_TWO, -2300, 8200, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(BASE_TEMPLATE), sizeFactor, 0.0f, "Base", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(BASE_THREE, -2000, 8400, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(BASE_TEMPLATE), sizeFactor, 0.0f, "Base", Color.GREEN, false, 0.0f));
		backgrounds.add(new SpaceStructure(BASE_FOUR, -1900, 7800, new Speed(0.0f, 0.0f, 0.0f), bitmaps.get(BASE_TEMPLATE), sizeFactor, 0.0f, "Base", Color.GREEN, false, 0.0f));
		
		return backgrounds.toArray(new SpaceStructure[backgrounds.size()]);
	}
	
	/**
	 * Builds 10 random asteroids followed by 28 random trees, 38 ground items in all, each at a
	 * random screen position. Every second item gets a mirrored copy of its sprite.
	 */
	public PlanetStructure[] createPlanetStructure() {
	
		List<SpaceDrawable> backgrounds = new LinkedList<SpaceDrawable>();
		
		Random rnd = new Random();
	
		Matrix m = new Matrix();
		// A scale of -1 on x flips a bitmap left to right. It is applied when a mirrored copy is
		// made below.
		m.preScale(-1, 1);
		
		// Asteroids
		boolean turn = false;
		{
			for (int i = 0; i < 10; i++) {
				
				Bitmap bitmap = null;
				switch (rnd.nextInt(2)) {
					case 0:
						bitmap = bitmaps.get(ASTEROID_MINI);
						break;
					case 1:
						bitmap = bitmaps.get(ASTEROID_SMALL);
						break;
				}
				
				if (turn) {
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					// Each mirrored item gets its own new bitmap, while unmirrored items share the
					// cached one.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
				}
				
				if (!turn) {
					turn = true;
				} else {
					turn = false;
				}
				
				backgrounds.add(new PlanetStructure(rnd.nextInt(width), rnd.nextInt(height), 0.0f, 0.0f, bitmap, -1.4f, 50.0f));
				
				PlanetStructure.setHeight(height);
				PlanetStructure.setWidth(width);
			}
		}
		
		// Trees
		{
			for (int i = 0; i < 28; i++) {
				
				Bitmap bitmap = null;
				switch (rnd.nextInt(3)) {
					case 0:
						bitmap = bitmaps.get(TREE_BIG);
						break;
					case 1:
						bitmap = bitmaps.get(TREE_SMALL);
						break;
					case 2:
						bitmap = bitmaps.get(TREE_MINI);
						break;
				}
				
				// turn continues from the asteroid loop, so 14 of the 28 trees are mirrored.
				if (turn) {
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
				}
				
				if (!turn) {
					turn = true;
				} else {
					turn = false;
				}
				
				backgrounds.add(new PlanetStructure(rnd.nextInt(width), rnd.nextInt(height), 0.0f, 0.0f, bitmap, -1.4f, 50.0f));
				
				PlanetStructure.setHeight(height);
				PlanetStructure.setWidth(width);
			}
		}
		
		
		
		// The list holds only PlanetStructure objects, which the PlanetStructure array needs.
		return backgrounds.toArray(new PlanetStructure[backgrounds.size()]);
		
	}
	
	/**
	 * Returns four clouds at fixed starting positions, each with its own sprite and its own pair
	 * of small negative x and y values.
	 */
	public PlanetStructure[] createPlanetForeground() {
		
		List<PlanetStructure> foregrounds = new LinkedList<PlanetStructure>();
		
		foregrounds.add(new PlanetStructure(0.0f,  100.0f, -0.3f, -0.3f, bitmaps.get(CLOUD1), -2.2f, 525.0f));
		foregrounds.add(new PlanetStructure(500.0f,  400.0f, -0.31f, -0.31f, bitmaps.get(CLOUD2), -1.9f, 525.0f));
		foregrounds.add(new PlanetStructure(-200.0f, -400.0f, -0.32f, -0.32f, bitmaps.get(CLOUD3), -1.8f, 525.0f));
		foregrounds.add(new PlanetStructure(250.0f,  490.0f, -0.32f, -0.32f, bitmaps.get(CLOUD4), -2.3f, 525.0f));
		
		return foregrounds.toArray(new PlanetStructure[foregrounds.size()]);
	}
	
	/**
	 * Called only from getInstance, after the activity and screen size are stored.
	 */
	private void init() {

		paintEnemyGun.setStrokeWidth(1f);
		paintEnemyGun.setColor(Color.BLACK);
		paintEnemyGun.setAntiAlias(true);
			
		// Create custom path effect (dashed line) for enemy laser beam
		DashPathEffect effect = new DashPathEffect(new float[] { 2, 3, 6, 8, 10 }, 0);
		// The interval array gives the on and off lengths of the dash pattern, starting with no
		// phase offset.
		paintEnemyGun.setPathEffect(effect);
		
		// Loading every sprite here means create and the createX methods afterwards only look up
		// bitmaps and never decode.
		bitmaps = setupBitmaps(starFighter);
	}
	
	/**
	 * Decodes each drawable once and stores it under its ID constant. Ship and missile sprites are
	 * rotated, except the allied mothership. Planets, asteroids, trees, tower, clouds, pyramid and
	 * base stay as decoded.
	 */
	private static HashMap<Integer, Bitmap> setupBitmaps(StarFighter starFighter) {

		HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

		{
			bitmaps.put(MOON, createBitmap(starFighter, R.drawable.moon, false));
			bitmaps.put(JUPITER, createBitmap(starFighter, R.drawable.jupiter, false));
			bitmaps.put(MERCURY, createBitmap(starFighter, R.drawable.mercury, false));
			
			bitmaps.put(ASTEROID_MINI, createBitmap(starFighter, R.drawable.asteroid_mini, false));
			bitmaps.put(ASTEROID_SMALL, createBitmap(starFighter, R.drawable.asteroid_small, false));
			bitmaps.put(ASTEROID_MEDIUM, createBitmap(starFighter, R.drawable.asteroid_medium, false));
			
			bitmaps.put(MARS, createBitmap(starFighter, R.drawable.mars, false));
			bitmaps.put(NEPTUNE, createBitmap(starFighter, R.drawable.neptune, false));
			bitmaps.put(PLUTO, createBitmap(starFighter, R.drawable.pluto, false));
			bitmaps.put(SUN, createBitmap(starFighter, R.drawable.sun, false));
			bitmaps.put(VENUS, createBitmap(starFighter, R.drawable.venus, false));
			
			bitmaps.put(WARRIOR, createBitmap(starFighter, R.drawable.warrior, true));
			bitmaps.put(AVENGER, createBitmap(starFighter, R.drawable.avenger, true));
			bitmaps.put(HUNTER, createBitmap(starFighter, R.drawable.hunter, true));
			bitmaps.put(ALLY_TRANSPORT, createBitmap(starFighter, R.drawable.ally_transport, true));
			bitmaps.put(ALLY_MOTHERSHIP, createBitmap(starFighter, R.drawable.ally_mothership, false));
			bitmaps.put(T100, createBitmap(starFighter, R.drawable.t100, true));
			bitmaps.put(T105, createBitmap(starFighter, R.drawable.t105, true));
			bitmaps.put(B100, createBitmap(starFighter, R.drawable.b100, true));
			bitmaps.put(ENEMY_MOTHERSHIP, createBitmap(starFighter, R.drawable.enemy_mothership, true));
			bitmaps.put(ENEMY_TRANSPORT, createBitmap(starFighter, R.drawable.enemy_transport, true));
			bitmaps.put(ENEMY_ELITE, createBitmap(starFighter, R.drawable.enemy_elite, true));
			bitmaps.put(ENEMY_HERO, createBitmap(starFighter, R.drawable.enemy_hero, true));
			
			bitmaps.put(MISSILE, createBitmap(starFighter, R.drawable.missile_small, true));
			
			bitmaps.put(TREE_BIG, createBitmap(starFighter, R.drawable.tree_big, false));
			bitmaps.put(TREE_SMALL, createBitmap(starFighter, R.drawable.tree_small, false));
			bitmaps.put(TREE_MINI, createBitmap(starFighter, R.drawable.tree_mini, false));
			bitmaps.put(TOWER, createBitmap(starFighter, R.drawable.tower, false));
			
			bitmaps.put(CLOUD1, createBitmap(starFighter, R.drawable.cloud, false));
			bitmaps.put(CLOUD2, createBitmap(starFighter, R.drawable.cloud2, false));
			bitmaps.put(CLOUD3, createBitmap(starFighter, R.drawable.cloud3, false));
			bitmaps.put(CLOUD4, createBitmap(starFighter, R.drawable.cloud4, false));
			
			bitmaps.put(PYRAMID_SMALL, createBitmap(starFighter, R.drawable.pyramid, false));
			
			bitmaps.put(BASE_TEMPLATE, createBitmap(starFighter, R.drawable.base, false));
		}
		
		return bitmaps;
	}
	
	/**
	 * Decodes one drawable and, when rotate is true, returns a copy turned by 270 degrees. A 40 x
	 * 20 image therefore comes back as 20 x 40.
	 */
	private static Bitmap createBitmap(StarFighter starFighter, int id, boolean rotate) {
		
		Matrix m = new Matrix();
		m.setScale(1.0f, 1.0f);
		// setRotate replaces the whole matrix, so the scale set just before has no effect and only
		// the rotation applies.
		m.setRotate(270f);
		
		Bitmap bitmap;
		
		Bitmap bm = BitmapFactory.decodeResource(starFighter.getResources(), id);
		
		if (rotate) {
			bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		} else {
			// Without rotation, the decoded bitmap itself is cached.
			bitmap = bm;
		}
		
		return bitmap;
		
	}
	
}
