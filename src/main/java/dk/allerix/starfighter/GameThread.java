/*
 * Runs the game loop on its own thread. Each pass locks the surface canvas, advances the world
 * with updatePhysics unless paused, and draws it with doDraw, all while holding the surface
 * holder's monitor. The touch, trackball and key handlers, the Observer callback update and most
 * accessors lock that same holder, so none of them interleaves with a frame. Game objects report
 * shots, hits, destructions and finished effects through update. Removals and newly launched
 * missiles are queued there and applied at the start of the next physics pass. Game state sits in
 * static fields: init empties the lists, startGame picks the mission and builds the buttons, and
 * setWidth and setHeight must come first because button and radar positions are computed from
 * them.
 */
package dk.allerix.starfighter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import dk.allerix.starfighter.events.DestroyEvent;
import dk.allerix.starfighter.events.HitEvent;
import dk.allerix.starfighter.events.MissileLaunchEvent;
import dk.allerix.starfighter.events.ShootEvent;
import dk.allerix.starfighter.gfx.DisplayButton;
import dk.allerix.starfighter.gfx.DisplayPanel;
import dk.allerix.starfighter.gfx.RadarBackground;
import dk.allerix.starfighter.mission.objectives.timetrial.ObjectiveTimeTrial;
import dk.allerix.starfighter.missions.ChallengeMode;
import dk.allerix.starfighter.missions.DemoMode;
import dk.allerix.starfighter.missions.FirstEncounter;
import dk.allerix.starfighter.missions.GameState;
import dk.allerix.starfighter.missions.HomeStruggle;
import dk.allerix.starfighter.missions.MartyrMode;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.missions.PaybackTime;
import dk.allerix.starfighter.missions.TimeTrialMode;
import dk.allerix.starfighter.missions.TrainingDay;
import dk.allerix.starfighter.model.Asteroid;
import dk.allerix.starfighter.model.Background;
import dk.allerix.starfighter.model.Explosion;
import dk.allerix.starfighter.model.Impactable;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoContainer;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.Missile;
import dk.allerix.starfighter.model.Mothership;
import dk.allerix.starfighter.model.ObjectPool;
import dk.allerix.starfighter.model.ShockWave;
import dk.allerix.starfighter.model.Shot;
import dk.allerix.starfighter.model.SpaceDrawable;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Spaceship;
import dk.allerix.starfighter.model.Speed;
import dk.allerix.starfighter.util.Calculator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself as the Observer of every unit, shot, shock wave and explosion it adds, so all
 * of their notifications arrive in update.
 */
public class GameThread extends Thread implements Observer {

	/**
	 * Mission codes taken by startGame. Together with the codes 1 to 6 further down they cover 1
	 * to 8. A code outside that range leaves the previous game state in place.
	 */
	public static final int MISSION_DEMO = 7;
	public static final int MISSION_TIMETRIAL = 8;
	
	/**
	 * Integer notification codes that objects pass to update. Their values overlap the mission and
	 * state constants, but only this group and the completion codes below are compared against
	 * notification data.
	 */
	public static final int LOW_FUEL = 8;
	public static final int LOW_AMMO = 7;
	public static final int FRAGMENT_DISTANCE_END = 4;
	public static final int SHOT_ENDED = 5;
	public static final int SUPPLY_AREA_REACHED = 6;
	public static final int NO_FUEL = 2;
	
	
	/**
	 * Game outcome held in state. shoot accepts input only in STATE_INGAME, doTouch ignores
	 * touches after either ending, and drawHUD prints the banner for each ending.
	 */
	public static final int STATE_GAME_OVER = 1;
	public static final int STATE_GAME_VICTORY = 2;
	public static final int STATE_INGAME = 0;

	/**
	 * GAMETYPE_DEMO makes doDraw skip the radar, HUD and buttons. GAMETYPE_TIMETRIAL adds the
	 * elapsed-time text. The other types only record which kind of mission startGame chose.
	 */
	public final static int GAMETYPE_DEMO = 0;
	public final static int GAMETYPE_MARTYR = 1;
	public final static int GAMETYPE_ARCADE = 2;
	public final static int GAMETYPE_STORY = 3;
	public final static int GAMETYPE_TIMETRIAL = 4;
	public final static int MISSION_TRAININGDAY = 1;
	public final static int MISSION_FIRSTENCOUNTER = 2;
	public final static int MISSION_HOMESTRUGGLE = 3;
	public final static int MISSION_PAYBACKTIME = 4;
	public final static int MISSION_CHALLENGE = 5;
	public final static int MISSION_MARTYR = 6;

	/**
	 * Values of mMode. PAUSE stops updatePhysics, but frames are still drawn so that the pause
	 * text shows.
	 */
	public static final int RUNNING = 1;
	public static final int PAUSE = 2;
	
	
	public static final int EXPLOSION_COMPLETED = 1;
	public static final int INFO_COMPLETED = 3;
	public static final int SHOCKWAVE_ENDED = 9;
	public static final int SHOCKWAVE_FIRED = 10;
	
	private static int state = STATE_INGAME;
	/**
	 * Besides supplying canvases, the holder is the monitor that nearly every method here
	 * synchronizes on, so static methods can lock it without an instance.
	 */
	private static SurfaceHolder surfaceHolder;
	
	private static StarFighter starFighter;
	private static int width, height;
	
	private static InfoContainer infoContainer;
	
	/**
	 * Typed as SpaceDrawable because shock waves are added here alongside the player's and allies'
	 * shots.
	 */
	private static LinkedList<SpaceDrawable> shots = new LinkedList<SpaceDrawable>();
	private static LinkedList<Shot> enemyShots = new LinkedList<Shot>();
	private static LinkedList<Explosion> explosions = new LinkedList<Explosion>();
	/**
	 * Objects reported as ended or destroyed are collected here and removed from every list at the
	 * start of the next physics pass, not at the moment of the report.
	 */
	private static LinkedList<SpaceDrawable> spaceObjectsToDispose = new LinkedList<SpaceDrawable>();
	private static LinkedList<SpaceObject> allies = new LinkedList<SpaceObject>();
	private static LinkedList<SpaceObject> enemies = new LinkedList<SpaceObject>();
	/**
	 * Missiles launched during update wait here and in alliesToEnlist until updatePhysics enlists
	 * them, so the unit lists do not grow from inside a callback.
	 */
	private static LinkedList<SpaceObject> enemiesToEnlist = new LinkedList<SpaceObject>();
	private static LinkedList<SpaceObject> alliesToEnlist = new LinkedList<SpaceObject>();
	/**
	 * Queued heading changes in degrees. addMove caps the queue at 20 entries.
	 */
	private static ArrayList<Integer> moves = new ArrayList<Integer>();
	
	private boolean mRun = false;
	/**
	 * Static like the rest of the state, so the static setMode, getMode and movement methods can
	 * read it without an instance.
	 */
	private static int mMode;
	private long mLastTime;
	
	private Paint paintShot = new Paint();
	private Paint paintText = new Paint();
	private Paint paintBlackText = new Paint();
	private Paint paintRedText = new Paint();
	private Paint paintAlert = new Paint();
	private Paint paintEnemyDot = new Paint();
	private Paint paintAllyDot = new Paint();
	private Paint paintGameover = new Paint();
	private Paint paintInstrumentNormal = new Paint();
	private Paint paintInstrumentLow = new Paint();
	private Paint paintInstrumentFrame = new Paint();
	private Paint paintObjAreaDot = new Paint();
	private Paint paintObjArea = new Paint();
	private Paint paintMissileLockInactive = new Paint();
	private Paint paintMissileLockActive = new Paint();
	private Paint paintBtn = new Paint();
	
	private Rect hullRect = new Rect();
	private Rect roundsRect = new Rect();
	private Rect speedRect = new Rect();
	private RectF wrnRect = new RectF();
	private RectF weaponStockRect = new RectF();
	
	/**
	 * Hull value captured by setSpaceship. The hull bar measures the current hull against it.
	 */
	private static int hullInstrument;
	
	
	private long lastFrameDraw = 0;
	private int frameSamplesCollected = 0;
	private int frameSampleTime = 0;
	private int fps = 0;
	
	private static DisplayPanel panel;
	
	private static DisplayButton shootBtn;
	private static DisplayButton weaponSystemMissileBtn;
	private static DisplayButton weaponSystemShockWaveBtn;
	private static DisplayButton decelerateBtn;
	private static DisplayButton accelerateBtn;

	private static Spaceship spaceship;
	private static Mothership mothership;
	
	private static int gameType;
	private static GameState currentGameState;
	
	/**
	 * Reserve enemies. One is enlisted each time an enemy SpaceUnit is destroyed.
	 */
	private static LinkedList<SpaceObject> enemyPool = new LinkedList<SpaceObject>();
	
	private static RadarBackground radarBackground;
	
	private static Background currentBackground;
	private static Background currentForeground;
	/**
	 * Set when any missile targets the player. drawShipData blinks the warning box from the
	 * counter and the current phase.
	 */
	private static boolean missileLock;
	private static int missileLockCounter;
	private static int missileLockCurrent;
	private boolean mStopped;
	private boolean mPaused;

	/**
	 * The context is cast to StarFighter, so it must be that activity or construction throws a
	 * ClassCastException.
	 */
	public GameThread(SurfaceHolder pvSurfaceHolder, Context context, Handler handler) {
		this.starFighter = (StarFighter)context;
		infoContainer = new InfoContainer();
		
		// Must be assigned before initPaint, which synchronizes on the holder.
		this.surfaceHolder = pvSurfaceHolder;
		initPaint();
		
	}

	

	/**
	 * Loops until setRunning(false). Each pass produces exactly one frame.
	 */
	@Override
	public void run() {
		while (mRun) {
			Canvas c = null;
			try {
				// lockCanvas can return null, for example once the surface is gone, so the finally
				// block posts only a canvas it actually received.
				c = surfaceHolder.lockCanvas(null);
				// Holding this monitor for the whole frame keeps input handlers and observer
				// callbacks from changing the lists while they are moved or drawn.
				synchronized (surfaceHolder) {
					if(mMode != PAUSE) {
						updatePhysics();
					}  
					
					doDraw(c);
				}
			} finally {
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}
	
	/**
	 * Advances one frame in a fixed order. It applies the queued turn, reads the reference speed,
	 * applies deferred removals and enlistments, moves every layer and object by that speed, and
	 * then updates messages and checks objectives.
	 */
	private void updatePhysics() {
		if(currentGameState != null) {
			// While any move is queued, the first entry is applied on every frame until clearMoves
			// empties the list on key release.
			if(!moves.isEmpty()) {
				moveSpaceShipByAngleChange(moves.get(0));
			} 
	
			Speed speed = spaceship.getSpeed();
			float currentX = speed.getSpeedX();
			float currentY = speed.getSpeedY();
			
			// In demo mode the first ally supplies the reference speed and is pinned to a 30-by-30
			// box centred on the screen.
			if(currentGameState instanceof DemoMode) {
				if(allies.size() > 0) {
					SpaceObject ally = allies.get(0);
					currentX = ally.getSpeed().getSpeedX();
					currentY = ally.getSpeed().getSpeedY();
					ally.setLeft(width / 2);
					ally.setTop(height / 2);
					ally.setRight((width / 2) + 30);
					ally.setBottom((height / 2) + 30);
				}	
			}
			
			// Removing here, before the movement loops, keeps objects that were reported in the
			// previous frame from being moved or drawn again.
			if(spaceObjectsToDispose.size() > 0) {
				explosions.removeAll(spaceObjectsToDispose);
				shots.removeAll(spaceObjectsToDispose);
				enemyShots.removeAll(spaceObjectsToDispose);
				enemies.removeAll(spaceObjectsToDispose);
				allies.removeAll(spaceObjectsToDispose);
				spaceObjectsToDispose.clear();
			}
			

			for(SpaceObject spaceObj: enemiesToEnlist) {
				enlistEnemy(spaceObj);
			}
			enemiesToEnlist.clear();
			
			for(SpaceObject spaceObj: alliesToEnlist) {
				enlistAlly(spaceObj);
			}
			alliesToEnlist.clear();
			
			if(currentBackground != null)
				currentBackground.move(currentX, currentY);
			
			if(currentForeground != null)
				currentForeground.move(currentX, currentY);
			
			// The size is read once before each loop, so anything appended during the loop is
			// moved only from the next frame.
			int size = explosions.size();
			for(int i = 0; i < size; i++) {
				Explosion explosion = explosions.get(i);
				explosion.move(currentX, currentY);
			}

			size = allies.size();
			for(int i = 0; i < size; i++) {
				SpaceObject spaceObj = allies.get(i);
				spaceObj.move(currentX, currentY);
			}
			
			// Recomputed on every frame: the flag stays true only while some enemy missile still
			// has the player as its target.
			missileLock = false;
			size = this.enemies.size();
			for(int i = 0; i < size; i++) {
				SpaceObject spaceObj = enemies.get(i);
				spaceObj.move(currentX, currentY);
				
				if(spaceObj instanceof Missile) {
					Missile missile = (Missile) spaceObj;
					if(missile.getTarget() == spaceship) 
						missileLock = true;
				}
			}
	
			size = shots.size();
			for(int i = 0; i < size; i++) {
				SpaceDrawable shot = shots.get(i);
				shot.move(currentX, currentY);
			}
			
			size = enemyShots.size();
			for(int i = 0; i < size; i++) {
				Shot shot = enemyShots.get(i);
				shot.move(currentX, currentY);
			}
			
			// Objectives are checked last, after every object has moved for this frame.
			infoContainer.update();
			currentGameState.checkObjectives();
		}
	}

	/**
	 * Draws only while a game state exists. Layers go background, explosions, allies, enemies,
	 * shots, enemy shots and foreground, so each layer covers the ones before it.
	 */
	private void doDraw(Canvas canvas) {
		if(currentGameState != null) {
			canvas.drawColor(GameState.getBackgroundColor());
			
			if(currentBackground != null)
				currentBackground.draw(canvas);

			for(SpaceDrawable spaceObj: explosions)
				spaceObj.draw(canvas);
			
			for(SpaceObject spaceObj: allies)
				spaceObj.draw(canvas);
	
			for(SpaceObject spaceObj: enemies) 
				spaceObj.draw(canvas);
			
			for(SpaceDrawable shot: shots)
				shot.draw(canvas);
			
			for(Shot shot: enemyShots) 
				shot.draw(canvas);
			
			if(currentForeground != null)
				currentForeground.draw(canvas);
			
			// Radar, HUD and buttons are drawn for every game type except demo.
			if(gameType != GAMETYPE_DEMO) {
				canvas.drawBitmap(radarBackground.getBtnImage(), radarBackground.getLeft(), radarBackground.getTop(), null);
				int spaceShipX = (int) spaceship.getCenterX();
				int spaceShipY = (int) spaceship.getCenterY();
				// Centre of the 72-by-72 radar that initGfx places at width - 72, 0.
				int pX = width - 36;
				int pY = 36;
				for(SpaceObject spaceObj: enemies) {
					int spaceObjX = (int) spaceObj.getCenterX();
					int spaceObjY = (int) spaceObj.getCenterY();
					// Distance is scaled to hundreds of pixels and passed to calculateCoords with
					// the radar centre. A target 2500 px away gives 25. Above 33 the value is set
					// to 30, so 5000 px gives 30.
					int distance = Calculator.calculateDistance(spaceShipX, spaceShipY, spaceObjX, spaceObjY) / 100;
					if (distance > 33)
						distance = 30;
					float[] dots = Calculator.calculateCoords(pX, pY, spaceObjX, spaceObjY, distance);
					canvas.drawPoint(dots[0], dots[1], paintEnemyDot);
				}
				
				for(SpaceObject spaceObj: allies) {
					int spaceObjX = (int) spaceObj.getCenterX();
					int spaceObjY = (int) spaceObj.getCenterY();
					int distance = Calculator.calculateDistance(spaceShipX, spaceShipY, spaceObjX, spaceObjY) / 100;
					if (distance > 33)
						distance = 30;
					float[] dots = Calculator.calculateCoords(pX, pY, spaceObjX, spaceObjY, distance);
					// paintAllyDot is recoloured for each dot: white for a Spaceship, yellow for a
					// Mothership and magenta for anything else.
					if (spaceObj instanceof Spaceship)
						paintAllyDot.setColor(Color.WHITE);
					else if (spaceObj instanceof Mothership)
						paintAllyDot.setColor(Color.YELLOW);
					else
						paintAllyDot.setColor(Color.MAGENTA);
	
					canvas.drawPoint(dots[0], dots[1], paintAllyDot);
				}
				
				// Objects belonging to the current objective get an extra green dot on the radar.
				Objective objective = currentGameState.getCurrentObjective();
				
				if(objective != null) {
					for(SpaceObject spaceObj: objective.getSpaceObjects()) {
						int spaceObjX = (int) spaceObj.getCenterX();
						int spaceObjY = (int) spaceObj.getCenterY();
						int distance = Calculator.calculateDistance(spaceShipX, spaceShipY, spaceObjX, spaceObjY) / 100;
						if (distance > 33)
							distance = 30;
						float[] dots = Calculator.calculateCoords(pX, pY, spaceObjX, spaceObjY, distance);
						canvas.drawPoint(dots[0], dots[1], paintObjAreaDot);
					}
				}
				
				drawHUD(canvas);
				canvas.drawBitmap(shootBtn.getBtnImage(),
						shootBtn.getLeft(), 
						shootBtn.getTop(), paintBtn);
				
				// The speed buttons exist only outside classic trackball mode, matching startGame,
				// which builds them only in that case.
				if(StarFighter.getCurrentControlMode() != StarFighter.CONTROL_TRACKBALL_CLASSIC) {
					canvas.drawBitmap(accelerateBtn.getBtnImage(),
							accelerateBtn.getLeft(), 
							accelerateBtn.getTop(), paintBtn);
					
					canvas.drawBitmap(decelerateBtn.getBtnImage(),
							decelerateBtn.getLeft(), 
							decelerateBtn.getTop(), paintBtn);
				}
				
				// Only the button of the active weapon system is drawn. Both buttons sit at the
				// same place.
				switch (Spaceship.getCurrentWeaponSystem() ) {
					case Spaceship.WEAPON_SYSTEM_MISSILES:
						canvas.drawBitmap(weaponSystemMissileBtn.getBtnImage(),
								weaponSystemMissileBtn.getLeft(), 
								weaponSystemMissileBtn.getTop(), paintBtn);
					break;
					case Spaceship.WEAPON_SYSTEM_SHOCKWAVES:
						canvas.drawBitmap(weaponSystemShockWaveBtn.getBtnImage(),
								weaponSystemShockWaveBtn.getLeft(), 
								weaponSystemShockWaveBtn.getTop(), paintBtn);
					break;
				}
				
			}
			
			// The time trial clock is drawn even when no HUD is shown.
			if(gameType == GAMETYPE_TIMETRIAL) {
				canvas.drawText(ObjectiveTimeTrial.getElapsedUI(), (width / 2) - 50, height - 75, paintText);
			}
		}
	}
	
	

	/**
	 * Returns false without acting during demo mode, before any game exists, or after victory or
	 * game over. A touch while paused resumes the game and is then processed like any other.
	 */
	public boolean doTouch(MotionEvent event) {
		synchronized (surfaceHolder) {
			if((currentGameState instanceof DemoMode) || currentGameState == null)
				return false;
			
			if(isGameover() || isVictory())
				return false;
			
			if(mMode == PAUSE) {
				mMode = RUNNING;
			}
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				float x = event.getX();
				float y = event.getY();
					
				// The speed buttons exist only outside classic trackball control. startGame() does
				// not build them when it is on, so every use checks the mode first.
				if(StarFighter.getCurrentControlMode() != StarFighter.CONTROL_TRACKBALL_CLASSIC) {
					int distanceDecelerateBtn = Calculator.calculateDistance((int) x, (int) y, decelerateBtn.getCenterX(), decelerateBtn.getCenterY());
					int distanceAccelerateBtn = Calculator.calculateDistance((int) x, (int) y, accelerateBtn.getCenterX(), accelerateBtn.getCenterY());
					
					if (distanceDecelerateBtn < decelerateBtn.getRadius()) {
						decelerateBtn.push();
						StarFighter.getVibrator().vibrate(22);
						Spaceship.decelerate();
						return true;
					} else if (distanceAccelerateBtn < accelerateBtn.getRadius()) {
						accelerateBtn.push();
						StarFighter.getVibrator().vibrate(22);
						Spaceship.accelerate();
						return true;
					}
				}
				
				// The missile and shock wave buttons share one position and only the current one
				// is drawn. Both are pushed so whichever is visible animates, then the system
				// toggles between missiles and shock waves.
				int distance = Calculator.calculateDistance((int) x, (int) y, weaponSystemMissileBtn.getCenterX(), weaponSystemMissileBtn.getCenterY());
				if (distance < weaponSystemMissileBtn.getRadius()) {
					weaponSystemMissileBtn.push();
					weaponSystemShockWaveBtn.push();
					StarFighter.getVibrator().vibrate(22);
					Spaceship.setCurrentWeaponSystem(Spaceship.getCurrentWeaponSystem() == Spaceship.WEAPON_SYSTEM_MISSILES ? Spaceship.WEAPON_SYSTEM_SHOCKWAVES : Spaceship.WEAPON_SYSTEM_MISSILES);
					return true;
				}
				
				// The laser button is tested after the weapon toggle, so a touch inside both radii
				// toggles the weapon system.
				distance = Calculator.calculateDistance((int) x, (int) y, shootBtn.getCenterX(), shootBtn.getCenterY());
				if (distance < shootBtn.getRadius()) {
					shootBtn.push();
					shoot();
					return true;
				}
				
				// A touch on no button fires the active weapon at the touch point. A missile needs
				// an enemy under the finger, while a shock wave appears at the point if
				// launchShockWave allows it.
				switch (Spaceship.getCurrentWeaponSystem() ) {
					case Spaceship.WEAPON_SYSTEM_MISSILES:
						launchMissile(event.getX(), event.getY());
						break;
					case Spaceship.WEAPON_SYSTEM_SHOCKWAVES:
						boolean succeeded = spaceship.launchShockWave();
						if(succeeded) {
							ShockWave shockWave = ObjectPool.getShockWave();
							shockWave.setShooter(spaceship);
							shockWave.setX(x);
							shockWave.setY(y);
							// Observed so that SHOCKWAVE_ENDED later puts it on the dispose list.
							shockWave.addObserver(this);
							shots.add(shockWave);
							StarFighter.getVibrator().vibrate(30);
							starFighter.playSound(StarFighter.SOUND_SHOCKWAVE);
						} 
						break;
				}
			}
			
			// Weapon fire at the touch point also ends here, so only button presses return true.
			return false;
		}
	}
	
	/**
	 * A press shoots, then horizontal trackball motion turns the ship in DPAD mode or changes its
	 * speed in classic mode.
	 */
	public boolean doTrackball(MotionEvent event) {
		boolean handled = false;
		
		synchronized (surfaceHolder) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				shoot();
				handled = true;
			}
			
			switch(StarFighter.getCurrentControlMode()) {

			case StarFighter.CONTROL_TRACKBALL_DPAD:
				float x = event.getX();
				// DPAD mode turns only when the horizontal motion exceeds 0.15 in either direction,
				// by a fixed 8 per event whatever the size of the motion.
				if (Math.abs(x) > 0.15f) {
					if (x < 0)
						moveSpaceShipByAngleChange(-8);
					else
						moveSpaceShipByAngleChange(8);
				}
				handled = true;
			break;
			// In classic mode plain motion leaves handled false; only a press marks the event as
			// handled.
			case StarFighter.CONTROL_TRACKBALL_CLASSIC:
				moveSpaceship(event.getX(), event.getY());
			break;
			}
			return handled;
		}
	}

	/**
	 * Releasing the centre, enter or camera key fires, but only while RUNNING. Menu and back leave
	 * for the main menu in any mode.
	 */
	public boolean doKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		synchronized (surfaceHolder) {
			if (((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
					|| (keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_CAMERA))
					&& (mMode == RUNNING)) {
				shoot();
				handled = true;
			}
			// cancel any pending turns to the left and right
			if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
				clearMoves();
				handled = true;
			}
			if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
				starFighter.startMainMenu();
				handled = true;
	        }
			
		}
		return handled;
	}

	/**
	 * The queue refills only when it holds fewer than 10 moves. From 0 it grows to 10, from 9 to
	 * 19, and at 10 or more a repeated key-down adds nothing.
	 */
	public boolean doKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		synchronized (surfaceHolder) {
			if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_SEARCH) {
				// queue a series of left turns
				if(moves.size() < 10) {
					for(int i = 0; i<10; i++) {
						addMove(-6);
					}
				}
				handled = true;
			} else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// queue a series of right turns
				if(moves.size() < 10) {
					for(int i = 0; i<10; i++) {
						addMove(6);
					}
				}
				handled = true;
			}
			return handled;
		}
	}

	public void setSurfaceSize(int width, int height) {
		synchronized (surfaceHolder) {
			
		}
	}

	/**
	 * Setting false ends run after the frame in progress completes.
	 */
	public void setRunning(boolean b) {
		synchronized (surfaceHolder) {
			mRun = b;
		}
	}
	
	/**
	 * Fires only in game, while RUNNING and with at least one round left. The laser sound for the
	 * player is played here, not in update.
	 */
	public void shoot() {
		synchronized (surfaceHolder) {
			if(state == STATE_INGAME && mMode == RUNNING && spaceship.getRounds() > 0) {
				spaceship.shoot();
				starFighter.playGameSound(StarFighter.SOUND_LASER);
			}
		}
	}
	
	/**
	 * Picks the first enemy in list order whose bounds, widened by 10 px on each side, contain the
	 * point. An enemy spanning 100 to 130 horizontally accepts x from just above 90 to just below
	 * 140.
	 */
	public void launchMissile(float x, float y) {
		synchronized (surfaceHolder) {
			for(SpaceObject spaceObj: enemies) {
				if(x > (spaceObj.getLeft() - 10) && x < (spaceObj.getRight() + 10) && y < (spaceObj.getBottom() + 10) && y > (spaceObj.getTop() - 10)) {
					spaceship.setCurrentEnemy(spaceObj);
					spaceship.launchMissile();
					break;
				}
			}	
		}
		
	}
	
	/**
	 * Ignored unless RUNNING. The change is added to the ship's current angle.
	 */
	public static void moveSpaceShipByAngleChange(int angleChange) {
		synchronized (surfaceHolder) {
			if(mMode == RUNNING) {
				int currentAngle = spaceship.getCurrentAngle();
				currentAngle += angleChange;
				spaceship.setCurrentAngle(currentAngle);
			}
		}
	}

	/**
	 * Trackball motion is scaled by 1.8 per axis. x = 0.5 calls accelerateX(0.9), x = -0.5 calls
	 * decelerateX(0.9), and 0 calls decelerateX(0).
	 */
	public static void moveSpaceship(float x, float y) {
		synchronized (surfaceHolder) {
			if((currentGameState instanceof DemoMode) || !spaceship.isMoveable() || mMode != RUNNING)
				return;
			
			if(x > 0) 
				spaceship.getSpeed().accelerateX((x * 1.8f));
			else 
				spaceship.getSpeed().decelerateX(-x * 1.8f);
			
			if(y > 0) 
				spaceship.getSpeed().accelerateY(y * 1.8f);
			else 
				spaceship.getSpeed().decelerateY(-y * 1.8f);
			
			// The angle is reset to 0 after each speed change in this mode.
			spaceship.setCurrentAngle(0);
		}
	}
	
	/**
	 * Handles every notification from observed objects. Integer codes compare through autoboxing,
	 * and the checked codes are all distinct. Other data falls through to the event-type checks.
	 */
	@Override
	public void update(Observable observable, Object data) {
		synchronized (surfaceHolder) {
			if(data.equals(EXPLOSION_COMPLETED)) {
				spaceObjectsToDispose.add((SpaceDrawable) observable); 
			} else if(data.equals(SHOT_ENDED)) {
				spaceObjectsToDispose.add((SpaceDrawable) observable); 
			} else if(data.equals(SHOCKWAVE_ENDED)) {
				spaceObjectsToDispose.add((SpaceDrawable) observable); 
			} else if(data.equals(SUPPLY_AREA_REACHED)) {
				StarFighter.getVibrator().vibrate(75);
			} else if(data.equals(NO_FUEL)) {
				state = STATE_GAME_OVER;
			} else if(data.equals(LOW_FUEL)) {
				Info info = new Info("You're low on fuel!", 100, InfoType.ALERT);
				infoContainer.addInfo(info);
			} else if(data.equals(LOW_AMMO)) {
				Info info = new Info("You're low on ammo!", 100, InfoType.ALERT);
				infoContainer.addInfo(info);
			} else if(data instanceof ShootEvent) {
				ShootEvent event = (ShootEvent) data;
				Shot shot = event.getShot();
				shot.addObserver(this);
				if(event.getShooter() instanceof Spaceship){ 
					shots.add(shot);
				}else {
					if(enemies.contains(event.getShooter())) {
						enemyShots.add(shot);
						starFighter.playGameSound(StarFighter.SOUND_ENEMY_LASER);
					} else {
						shots.add(shot);
						starFighter.playGameSound(StarFighter.SOUND_LASER);
					}
				}
			} else if(data instanceof HitEvent) {
				HitEvent event = (HitEvent) data;
				SpaceDrawable impactObj = event.getReason();
				Explosion explosion = null;
				
				if(impactObj instanceof Shot || impactObj instanceof Asteroid) {
					explosion = ObjectPool.getExplosion(Explosion.TYPE_HIT);
					explosion.setPosition(impactObj.getCenterX(), impactObj.getCenterY());
					starFighter.playGameSound(StarFighter.SOUND_EXPLOSION_HIT);
					spaceObjectsToDispose.add(impactObj);
					if(event.getVictim() instanceof Spaceship) {
						StarFighter.getVibrator().vibrate(50);
					}
					
					if(impactObj instanceof Shot) {
						Shot shot = (Shot) impactObj;
						// Counts a hit only for shots fired by a Spaceship.
						if(shot.getShooter() instanceof Spaceship) 
							Spaceship.addShotsHit();
					}
				} else if(impactObj instanceof Missile) {
					explosion = ObjectPool.getExplosion(Explosion.TYPE_MEDIUM);
					explosion.setPosition(event.getVictim().getCenterX(), event.getVictim().getCenterY());
					starFighter.playGameSound(StarFighter.SOUND_EXPLOSION);
					if(event.getVictim() instanceof Spaceship) 
						StarFighter.getVibrator().vibrate(150);
					spaceObjectsToDispose.add(impactObj);
				} else if(impactObj instanceof SpaceObject){
					SpaceObject spaceObj = (SpaceObject) event.getReason();
					spaceObj.impact(event.getVictim());
				}
				
				// Only explosions created here are observed, so that EXPLOSION_COMPLETED can
				// dispose them later.
				if (explosion != null) {
	                explosion.addObserver(this);
					explosions.add(explosion);
				}
			} else if(data instanceof DestroyEvent) {
				DestroyEvent event = (DestroyEvent) data;
				
				// When the notifying object is a Spaceship, the game ends and the large explosion
				// is placed at the player's ship.
				if(observable instanceof Spaceship) {
					state = STATE_GAME_OVER;
					Explosion explosion = ObjectPool.getExplosion(Explosion.TYPE_LARGE);
					explosion.setPosition(spaceship.getCenterX(), spaceship.getCenterY());
	                explosion.addObserver(this);
	                explosions.add(explosion);
	                spaceObjectsToDispose.add(event.getVictim());
	                StarFighter.getVibrator().vibrate(200);
				} else {
					spaceObjectsToDispose.add(event.getVictim());
					if(allies.contains(event.getVictim()) && event.getVictim() instanceof SpaceUnit) {
						Info info = new Info(event.getVictim().getName() + " has fallen.", 100, InfoType.NORMAL);
						infoContainer.addInfo(info);
					}
					
					starFighter.playGameSound(StarFighter.SOUND_EXPLOSION);
					Explosion explosion;
					if(event.getVictim() instanceof Missile) 
						explosion= ObjectPool.getExplosion(Explosion.TYPE_MEDIUM);
					else
						explosion = ObjectPool.getExplosion(Explosion.TYPE_LARGE);
					
					explosion.setPosition(event.getVictim().getCenterX(), event.getVictim().getCenterY());
	                explosion.addObserver(this);
	                explosions.add(explosion);
	                // Destroying an enemy SpaceUnit brings in the next pooled enemy, if the pool
	                // has one.
	                if(enemies.contains(event.getVictim()) && event.getVictim() instanceof SpaceUnit) 
	                	enlistEnemyFromPool();
					
	                if(event.getReason() instanceof Impactable) {
	                	Impactable impactable = (Impactable) event.getReason();
	                	if(impactable.getShooter() == spaceship) {
	                		// Kill reports go to the UI handler only when the shooter is the
	                		// player ship. The message carries just the MSG_KILL_REPORT key.
	                		Message msg = new Message();
	                		Bundle bundle = new Bundle();
	                		bundle.putString(StarFighter.MSG_KILL_REPORT, "");
	                		msg.setData(bundle);
	                		StarFighter.getHandler().sendMessage(msg);
	                	}
	                }
	                // Victims within 100 px of the player shake the device harder.
	                int explosionDistance = Calculator.calculateDistance((int) spaceship.getCenterX(), (int) spaceship.getCenterY(), (int) event.getVictim().getCenterX(), (int) event.getVictim().getCenterY());
					if(explosionDistance < 100) 
						StarFighter.getVibrator().vibrate(100);

					
					// The victim is still in its list until the next physics pass, so contains
					// tells which side it was on.
					LinkedList<SpaceObject> opponents;
					if(enemies.contains(event.getVictim())) {
						opponents = allies;
					} else {
						opponents = enemies;
					}
					//remove cross references for destroyed space object
					for (SpaceObject unit : opponents) {
						if (unit.getCurrentEnemy() == event.getVictim()) {
							unit.setCurrentEnemy(null);
						}
						if (unit instanceof Missile) {
							Missile missile = (Missile) unit;
							if(missile.getTarget() == event.getVictim()) {
								missile.setTarget(null);
							}
								
						}
					}
				}
			} else if(data instanceof MissileLaunchEvent) {
				MissileLaunchEvent event = (MissileLaunchEvent) data;
				
				Speed speed = event.getShooter().getSpeed();
				Missile missile = (Missile) SpaceFactory.create(SpaceFactory.MISSILE);
				missile.setStartPos((int) event.getShooter().getCenterX(), (int) event.getShooter().getCenterY());
				missile.setShooter(event.getShooter());
				missile.setTarget(event.getTarget());
				missile.setStartSpeed(speed.getSpeedX(), speed.getSpeedY());
				// Shooters not among the enemies, including the player, put their missiles on the
				// allied side.
				if(enemies.contains(event.getShooter())) 
					enemiesToEnlist.add(missile);
				else
					alliesToEnlist.add(missile);
				if(event.getShooter() == spaceship)
					starFighter.playGameSound(StarFighter.SOUND_SPACESHIP_MISSILE);
				else 
					starFighter.playGameSound(StarFighter.SOUND_MISSILE);
				if(event.getTarget() == spaceship) {
					starFighter.playGameSound(StarFighter.SOUND_MISSILE_LOCK);
					// Raises the warning at once. updatePhysics then recomputes it every frame.
					missileLock= true;
				}
			}
		}
	}


	
	/**
	 * Needs height and width already set. The missile and shock wave buttons share one spot; with
	 * height 320 all three lower buttons have their top at 243.
	 */
	private void initGfx() {
		shootBtn = new DisplayButton(75, 75, 2, height - 77, "LASER", 18, 12, 42);
		weaponSystemMissileBtn = new DisplayButton(75, 75, 85, height - 77, "MISSILE", 12, 16, 42);
		weaponSystemShockWaveBtn = new DisplayButton(75, 75, 85, height - 77, "SHOCKWAVE", 10, 8, 42);
		radarBackground = new RadarBackground(72, 72, width - 72, 0);
	}
	
	/**
	 * Runs once from the constructor. paintAllyDot's colour is replaced for each dot in doDraw.
	 */
	private void initPaint() {
		synchronized (surfaceHolder) {
			paintShot.setStrokeWidth(2f);
			paintShot.setColor(Color.MAGENTA);
			paintShot.setAntiAlias(true);
			
			paintText.setStrokeWidth(1.0f);
			paintText.setColor(Color.WHITE);
			paintText.setAntiAlias(true);
			paintText.setFakeBoldText(true);
			
			paintBlackText.setStrokeWidth(1.0f);
			paintBlackText.setColor(Color.BLACK);
			paintBlackText.setAntiAlias(true);
			paintBlackText.setFakeBoldText(true);
			
			paintRedText.setStrokeWidth(1.0f);
			paintRedText.setColor(Color.RED);
			paintRedText.setAntiAlias(true);
			paintRedText.setFakeBoldText(true);
			
			paintObjAreaDot.setColor(Color.GREEN);
			paintObjAreaDot.setAntiAlias(true);
			paintObjAreaDot.setFakeBoldText(true);
			paintObjAreaDot.setStrokeWidth(3.0f);
			
			paintAlert.setStrokeWidth(1.0f);
			paintAlert.setColor(Color.RED);
			paintAlert.setAntiAlias(true);
			paintAlert.setFakeBoldText(true);
			
			paintEnemyDot.setStrokeWidth(3.0f);
			paintEnemyDot.setColor(Color.RED);
			paintEnemyDot.setAntiAlias(true);
			
			paintAllyDot.setStrokeWidth(3.0f);
			paintAllyDot.setColor(Color.MAGENTA);
			paintAllyDot.setAntiAlias(true);
			
			paintGameover.setStrokeWidth(1.0f);
			paintGameover.setColor(Color.RED);
			paintGameover.setTextSize(48f);
			paintGameover.setAntiAlias(true);
			
			// Alpha 170 of 255 makes the buttons partly transparent.
			paintBtn.setAlpha(170);
			
			paintInstrumentNormal.setAlpha(100);
			paintInstrumentNormal.setAntiAlias(true);
			paintInstrumentNormal.setFakeBoldText(true);
			paintInstrumentNormal.setColor(Color.parseColor("#32CD32"));
			
			paintInstrumentLow.setAlpha(100);
			paintInstrumentLow.setAntiAlias(true);
			paintInstrumentLow.setFakeBoldText(true);
			paintInstrumentLow.setColor(Color.parseColor("#990000"));
			
			paintInstrumentFrame.setAlpha(100);
			paintInstrumentFrame.setAntiAlias(true);
			paintInstrumentFrame.setColor(Color.LTGRAY);
			paintInstrumentFrame.setStyle(Paint.Style.STROKE);
			paintInstrumentFrame.setStrokeWidth(1.0f);
			
			paintObjArea.setColor(Color.GREEN);
			paintObjArea.setAntiAlias(true);
			paintObjArea.setFakeBoldText(true);
			paintObjArea.setStrokeWidth(1.0f);
			paintObjArea.setTextSize(10.0f);
			
			paintMissileLockInactive.setColor(Color.WHITE);
			paintMissileLockInactive.setStrokeWidth(2.0f);
			paintMissileLockInactive.setAntiAlias(true);
			paintMissileLockInactive.setStyle(Paint.Style.FILL);
			paintMissileLockInactive.setAntiAlias(true);
			
			paintMissileLockActive.setColor(Color.RED);
			paintMissileLockActive.setStrokeWidth(2.0f);
			paintMissileLockInactive.setAntiAlias(true);
			paintMissileLockActive.setStyle(Paint.Style.FILL);
			paintMissileLockActive.setAntiAlias(true);
			
			
		}
	}
	
	/**
	 * The ship data is always drawn, then at most one of the game over, victory or pause texts.
	 */
	private void drawHUD(Canvas canvas) {
		synchronized (surfaceHolder) {
			drawShipData(canvas);
			if(state == STATE_GAME_OVER) {
				canvas.drawText("GAME OVER", (canvas.getWidth() / 2) - 130, canvas.getHeight() / 2, paintGameover);
				canvas.drawText("PRESS MENU", (canvas.getWidth() / 2) - 30, (canvas.getHeight() / 2) + 30, paintText);
			} else if(state == STATE_GAME_VICTORY) {
				canvas.drawText("VICTORY", (canvas.getWidth() / 2) - 90, canvas.getHeight() / 2, paintGameover);
				canvas.drawText("PRESS MENU", (canvas.getWidth() / 2) - 30, (canvas.getHeight() / 2) + 30, paintText);
			} else if (mMode == PAUSE) {
				canvas.drawText("Game is paused. Touch screen to continue.", (canvas.getWidth() / 2) - 100, (canvas.getHeight() / 2) + 30, paintText);
			}
		}
	}
	
	/**
	 * Each bar is at most 50 px wide, since the percentage is halved. A hull of 60 against an
	 * initial 120 gives 25 px, which is not above 25, so the low paint is used.
	 */
	private void drawShipData(Canvas canvas) {
		float currentHull = spaceship.getHull();
		float hullPctLeft = (currentHull / hullInstrument) * 100.0f / 2.0f;
		float roundsPctLeft = (float) spaceship.getRounds() / Spaceship.MAX_ROUNDS * 100.0f / 2.0f;
		float speedPct = Spaceship.getCurrentSpeed() / Spaceship.MAX_SPEED * 100.0f / 2.0f;
				
		Paint p;
		if(hullPctLeft > 25.0f) 
			p = paintInstrumentNormal;
		else
			p = paintInstrumentLow;
			
		hullRect.set(0, 0, (int) hullPctLeft, 10);
		canvas.drawRect(hullRect, p);
		
		if(roundsPctLeft > 25.0f) 
			p = paintInstrumentNormal;
		else
			p = paintInstrumentLow;
			
		roundsRect.set(0, 15, (int) roundsPctLeft, 25);
		canvas.drawRect(roundsRect, p);
		
		speedRect.set(0, 30, (int) speedPct, 40);
		canvas.drawRect(speedRect, paintInstrumentNormal);
		
		// Both warning boxes are 35 px wide, starting 108 px from the right edge.
		float xPos = canvas.getWidth() - 108;
		wrnRect.set(xPos, 5, 35 + xPos, 30);
		
		// While locked, the phase flips each time the counter reaches 10, so the box switches
		// between white and red every 10 frames. Without a lock the phase returns to white, but
		// the counter keeps its value.
		if(missileLock) {
			if(missileLockCounter == 10) {
				if(missileLockCurrent == 0)
					missileLockCurrent = 1;
				else if(missileLockCurrent == 1)
					missileLockCurrent = 0;
				
				missileLockCounter = 0;
			}
			missileLockCounter++; 
		} else {
			missileLockCurrent = 0;
		}
		
		if(missileLockCurrent == 0)
			canvas.drawRoundRect(wrnRect, 4, 4, paintMissileLockInactive);
		else if(missileLockCurrent == 1)
			canvas.drawRoundRect(wrnRect, 4, 4, paintMissileLockActive);
		
		weaponStockRect.set(xPos, 40, 35 + xPos, 65);
		canvas.drawRoundRect(weaponStockRect, 4, 4, paintMissileLockInactive);
		// Shows the available count of the current weapon system when the missile weapon reports
		// ready, and "LOAD" otherwise.
		if(spaceship.getMissile().isWeaponReady()) 
			canvas.drawText(String.valueOf(spaceship.getCurrentWeaponSystemAvailable()), 8 + xPos, 57, paintBlackText);
		else 
			canvas.drawText("LOAD", 3 + xPos, 57, paintRedText);
	}



	public void addInfo(Info info) {
		synchronized (surfaceHolder) {
			infoContainer.addInfo(info);
		}
	}
	
	/**
	 * Mission code uses this to reach the running game state. The lock only guards the read of the
	 * reference.
	 */
	public static GameState getCurrentGameState() {
		synchronized (surfaceHolder) {
			return currentGameState;
		}
	}

	public static void setCurrentGameState(GameState pvCurrentGameState) {
		synchronized (surfaceHolder) {
			GameThread.currentGameState = pvCurrentGameState;
		}
	}

	/**
	 * Returns the live list, not a copy. Callers that iterate it are not covered by the lock taken
	 * here.
	 */
	public static LinkedList<SpaceObject> getAllies() {
		synchronized (surfaceHolder) {
			return allies;
		}
	}

	public static LinkedList<SpaceObject> getEnemies() {
		synchronized (surfaceHolder) {
			return enemies;
		}
	}

	/**
	 * Each side is given the other side's list as its enemies. Every ally is updated again because
	 * the enemy list just changed.
	 */
	public void enlistEnemy(SpaceObject enemy) {
		synchronized (surfaceHolder) {
			enemy.addObserver(this);
			this.enemies.add(enemy);
			enemy.setEnemies(allies);
			for (SpaceObject ally: allies) {
				ally.setEnemies(enemies);
			}
		}
	}
	
	/**
	 * Takes pool entries in order, first entry first. An empty pool does nothing.
	 */
	public void enlistEnemyFromPool() {
		synchronized (surfaceHolder) {
			if(enemyPool.size() > 0) {
				SpaceObject newEnemy = enemyPool.get(0);
				enlistEnemy(newEnemy);
				enemyPool.remove(newEnemy);
			}
		}
	}

	/**
	 * Mirror of enlistEnemy with the sides swapped.
	 */
	public void enlistAlly(SpaceObject ally) {
		synchronized (surfaceHolder) {
			ally.addObserver(this);
			this.allies.add(ally);
			ally.setEnemies(enemies);
			for (SpaceObject enemy: enemies) {
				enemy.setEnemies(allies);
			}
		}
	}

	/**
	 * Clears lists, backgrounds, messages and the object pool, and sets state back to
	 * STATE_INGAME. mMode, gameType and currentGameState are left for startGame to set.
	 */
	public void init() {
		synchronized (surfaceHolder) {
			enemies.clear();
			allies.clear();
			enemiesToEnlist.clear();
			enemyPool.clear();
			alliesToEnlist.clear();
			currentBackground = null;
			currentForeground = null;
			shots.clear();
			enemyShots.clear();
			infoContainer.clear();
			explosions.clear();
			state = STATE_INGAME;
			StarFighter.getObjectPool().init();
			Spaceship.controlReset();
		}
	}

	public void clearInfo() {
		synchronized (surfaceHolder) {
			infoContainer.clear();
		}
	}
	
	public StarFighter getStarFighter() {
		return this.starFighter;
	}

	public String retrieveColonyName() {
		return starFighter.getColonyName();
	}

	public static Spaceship getSpaceship() {
		synchronized (surfaceHolder) {
			return spaceship;
		}
	}

	/**
	 * The hull at the time of this call becomes the full-scale value of the hull bar.
	 */
	public void setSpaceship(Spaceship pvSpaceship) {
		synchronized (surfaceHolder) {
			GameThread.spaceship = pvSpaceship;
			hullInstrument = spaceship.getHull();
		}
	}

	/**
	 * These accessors, like the width, height, button and background ones below, do not lock the
	 * holder.
	 */
	public static Mothership getMothership() {
		return mothership;
	}

	public static void setMothership(Mothership mothership) {
		GameThread.mothership = mothership;
	}

	public LinkedList<SpaceObject> getEnemyPool() {
		return enemyPool;
	}
	
	public boolean isGameover() {
		return state == STATE_GAME_OVER;
	}

	public boolean isVictory() {
		return state == STATE_GAME_VICTORY;
	}

	/**
	 * Creates the mission, sets its game type, builds the buttons for the control mode and then
	 * calls begin with this thread. Width and height must already be set.
	 */
	public void startGame(int what) {
		synchronized (surfaceHolder) {
			switch(what) {
				case MISSION_DEMO:
					currentGameState = new DemoMode();
					gameType = GAMETYPE_DEMO;
				break;
				case MISSION_TRAININGDAY:
					currentGameState = new TrainingDay();
					gameType = GAMETYPE_STORY;
				break;
				case MISSION_FIRSTENCOUNTER:
					currentGameState = new FirstEncounter();
					gameType = GAMETYPE_STORY;
				break;
				case MISSION_HOMESTRUGGLE:
					currentGameState = new HomeStruggle();
					gameType = GAMETYPE_STORY;
				break;
				case MISSION_PAYBACKTIME:
					currentGameState = new PaybackTime();
					gameType = GAMETYPE_STORY;
				break;
				case MISSION_CHALLENGE:
					currentGameState = new ChallengeMode();
					gameType = GAMETYPE_ARCADE;
				break;
				case MISSION_MARTYR:
					currentGameState = new MartyrMode();
					gameType = GAMETYPE_MARTYR;
				break;
				case MISSION_TIMETRIAL:
					currentGameState = new TimeTrialMode();
					gameType = GAMETYPE_TIMETRIAL;
				break;
			}
			
			// Classic trackball control sets its control mode and skips the speed buttons.
			// Otherwise they are placed from the current height; 320 gives tops at 175 and 115.
			boolean classic = StarFighter.getSettings().getBoolean(StarFighter.PREFS_OPTIONS_TRACKBALL_CLASSIC, false);
			if(classic)
				StarFighter.setCurrentControlMode(StarFighter.CONTROL_TRACKBALL_CLASSIC);
			else {
				decelerateBtn = new DisplayButton(60, 60, 7, height - 145, "-", 36, 24, 38);
				accelerateBtn = new DisplayButton(60, 60, 7, height - 205, "+", 36, 20, 40);
			}
			
			// Built before begin so that the buttons exist once the mission starts.
			initGfx();
			currentGameState.begin(this);
			mLastTime = System.currentTimeMillis() + 100;
			// Set last, so input is accepted only once the mission has begun.
			mMode = RUNNING;
		}
	}

	/**
	 * Only the first Mothership among the allies is queued for removal. It disappears on the next
	 * physics pass.
	 */
	public void removeMothership() {
		synchronized (surfaceHolder) {
			for(SpaceObject spaceObj: allies) {
				if(spaceObj instanceof Mothership) {
					spaceObjectsToDispose.add(spaceObj); 
					break;
				}
			}
		}
	}

	/**
	 * Missions set STATE_GAME_OVER or STATE_GAME_VICTORY through this; doTouch, shoot and drawHUD
	 * all react to it.
	 */
	public static void setState(int state) {
		synchronized (surfaceHolder) {
			GameThread.state = state;
		}
	}

	public static void setMode(int mode) {
		synchronized (surfaceHolder) {
			GameThread.mMode = mode;
		}
	}

	/**
	 * Must be called before startGame, since initGfx and the speed buttons place themselves from
	 * these values.
	 */
	public static void setWidth(int width) {
		GameThread.width = width;
	}

	public static void setHeight(int height) {
		GameThread.height = height;
	}
	
	public static DisplayButton getShootBtn() {
		return shootBtn;
	}

	public static DisplayButton getAccelerateBtn() {
		return accelerateBtn;
	}

	public static DisplayButton getDecelerateBtn() {
		return decelerateBtn;
	}

	/**
	 * Entries beyond 20 are dropped silently.
	 */
	public static void addMove(int angleChange) {
		if(moves.size() < 20)
			moves.add(angleChange);
	}
	
	public static void clearMoves() {
		moves.clear();
	}
	
	public static int getGameType() {
		return gameType;
	}
	
	public static void setGameType(int gameType) {
		GameThread.gameType = gameType;
	}
	
	
	public static Background getCurrentBackground() {
		return currentBackground;
	}

	public static void setCurrentBackground(Background currentBackground) {
		GameThread.currentBackground = currentBackground;
	}

	public static Background getCurrentForeground() {
		return currentForeground;
	}

	public static void setCurrentForeground(Background currentForeground) {
		GameThread.currentForeground = currentForeground;
	}




	public static int getMode() {
		return mMode;
	}
	
	

	//Pause the physics update & animation.
	public void pause()
	{
		synchronized (surfaceHolder)
		{
			setMode(GameThread.PAUSE);
		}
	}

	//Unpause the physics update & animation.
	public void unpause()
	{
		// Move the real time clock up to now
		synchronized (surfaceHolder)
		{
			// Pushes the clock 100 ms past now. setMode takes the lock again itself.
			mLastTime = System.currentTimeMillis() + 100;
		}
		setMode(GameThread.RUNNING);
	}
}
