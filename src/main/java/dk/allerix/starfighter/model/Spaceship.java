package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.events.ShootEvent;
import dk.allerix.starfighter.util.Calculator;

/**
 * A Spaceship is a player controlled ship. The
 * player can accelerate, decelerate, shoot and
 * launch missiles/shockwaves.
 *
 * The spaceship flies around in space, shooting down
 * hostile objects.
 *
 */
public class Spaceship extends SpaceObject {
    
    /** Constant regarding weapon systems */
    public static final int WEAPON_SYSTEM_MISSILES    = 0;
    
    /** Constant regarding weapon systems */
    public static final int WEAPON_SYSTEM_SHOCKWAVES = 1;
    
    /** The maximum speed of the spaceship */
    public static float MAX_SPEED = 6;
    
    /** Constant describing the default speed of the spaceship */
    public static final float DEFAULT_SPEED = 2;
    
    /** Constant describing the maximum fuel of the spaceship */
    public static final float MAX_FUEL = 250;
    
    /** Constant describing the maximum of hull/armor the spaceship can withstand*/
    public static final int MAX_HULL = 50;
    
    /** The spaceship's current speed */
    private static float currentSpeed = DEFAULT_SPEED;
    
    /** The spaceship's speed control */
    private static float speedControl = 0;
    
    /** The spaceship's current weapon system */
    private static int currentWeaponSystem = WEAPON_SYSTEM_MISSILES;
    
    /** Constant describing the maximum rounds the spaceship can store */
    public static final int MAX_ROUNDS = 500;
    
    /** Constant describing the maximum missiles the spaceship can store */
    public static final int MAX_MISSILES = 6;
    
    /** Constant describing the maximum mines the spaceship can store */
    public static final int MAX_MINES = 8;
    
    /** Constant describing the maximum shockwaves the spaceship can store */
    public static final int MAX_SHOCKWAVES = 8;
    
    /** Whether a low hull has been reported */
    private boolean lowHullReported;
    
    /** Whether low ammunition has been reported */
    private boolean lowAmmoReported;
    
    /** Amount of fuel this Spaceship has available */
    private float fuel;
    
    /**
     * Fuel burned by the latest consumeFuel call, recomputed each time as the current speed
     * divided by 100.
     */
    private float fuelRatio;
        
    /** Number of rounds this Spaceship has available */
    private int rounds;
    
    /**
     * Static, so the count is shared by every Spaceship. Each shoot() adds two, one per shot.
     */
    private static int shotsFired;
    
    private static int shotsHit;
    
    /**
     * Starts at 5 and is lowered by one on each successful launchShockWave.
     */
    protected int shockwaveAvailable = 5;
    
    private Weapon mine;
    
    private Weapon shockwave;
    
    /**
     * One event object is reused for every shot notification. Observers that keep it will see the
     * shooter and shot replaced on the next notification.
     */
    private ShootEvent shootEvent = new ShootEvent();
    
    /**
     * Shared buffer returned by calculateShots. Each call overwrites the previous result, so read
     * the values before calling again.
     */
    private float floats[] = new float[4];
    
    private boolean moveable;

    /**
     * A constructor.
     */
    public Spaceship(int index, int x, int y, Speed speed, Bitmap bitmap, int fuel, int rounds, int hull, boolean moveable, String name, int color, boolean isCollideAble, float maneuverability) {
        
        super(index, x, y, speed, bitmap, hull, name, color, isCollideAble, maneuverability);
               
        this.fuel = fuel;        
        
        this.rounds = rounds;        
        
        this.moveable = moveable;
        
        // Rates are counted in move() calls, because each move reloads every weapon once. A
        // missile or shockwave fires at most once per 25 moves, a mine once per 5.
        this.missile = new Weapon(25);
        
        this.mine = new Weapon(5);
        
        this.shockwave = new Weapon(25);
        
    }

    /**
     * Get the rounds this spaceship has available
     * 
     * @return  The rounds this spaceship has available
     */
    public int getRounds() {
        return this.rounds;
    }
    
    public void addRounds(int rounds) {
        
        // Caps the total at MAX_ROUNDS. For example, 480 plus 50 adds only 20, giving 500.
        if((this.rounds + rounds) >= MAX_ROUNDS) {
            rounds = MAX_ROUNDS - this.rounds;
        }
        
        this.rounds += rounds;
        
        // Re-arms the low-ammo warning only above 50 rounds (MAX_ROUNDS / 10), so it fires again
        // the next time rounds fall to 50.
        if(this.rounds > MAX_ROUNDS / 10) {
            lowAmmoReported = false;
        }
                
    }

    /**
     * Add hull/armor to this spaceship
     * 
     * @param hull The amount of hull/armor to add
     */
    public void addHull(int hull) {
        
        // Caps the hull at MAX_HULL. For example, 45 plus 10 adds only 5.
        if((this.hull + hull) >= MAX_HULL) {
        	hull = MAX_HULL - this.hull;
        }
        
        this.hull += hull;
        
        // Re-arms the low-hull warning once the hull is above 15.
        if(this.hull > 15) {
            lowHullReported = false;
        }
                
    }
    
    /**
     * Moves/animates this Spaceship. In control mode 2 the spaceship
     * points in the direction of its current speed. In the other
     * control modes the spaceship changes its speed towards the speed
     * control and moves in the direction of its current angle.
     * 
     * Observers are notified when the spaceship is inside the
     * mothership and the mothership is not docked.
     * 
     * @param x The amount of pixels to move on the X-axis
     * @param y The amount of pixels to move on the Y-axis
     */
    @Override
	public void move(float x, float y) {
        
        // In classic trackball mode the heading follows the velocity. The stored speed points
        // opposite the heading (see the else branch), so 180 is added to keep that convention.
        if(StarFighter.getCurrentControlMode() == StarFighter.CONTROL_TRACKBALL_CLASSIC) {
        	
        	currentAngle = Calculator.calculateAngle(speed.getSpeedX(), speed.getSpeedY());             
             
        	currentAngle += 180;
        	
        	currentSpeed = speed.getCurrentSpeed();
        	
        } else {
        	
        	// The speed moves toward speedControl by one maneuverability step per call.
        	if(currentSpeed < speedControl) {        		
        		currentSpeed += maneuverability;        		
        	} else if(currentSpeed > speedControl) {
        		currentSpeed -= maneuverability;
        	}
        	        	        	
        	double angle = Math.toRadians(currentAngle);
        	        	        	        
        	float centerX = getCenterX() ;
        	float centerY = getCenterY() ;
        	
        	float newX =    (float) (centerX + currentSpeed * Math.cos(angle));        	
        	float newY =    (float) (centerY + currentSpeed * Math.sin(angle));        	        	        	
        	
        	// Speed is stored as the negative of the forward step. For example, angle 0 and speed
        	// 2 give speedX -2 and speedY 0.
        	speed.setSpeedX(centerX - newX);        	 
        	speed.setSpeedY(centerY - newY);        	
        	
        }

                
        // Ticks every reload counter once per move, whichever control mode is active.
        missile.load();
        mine.load();
        shockwave.load();
        
        // Sends SUPPLY_AREA_REACHED on every move while the ship's bounds lie fully inside the
        // mothership shrunk by 40 pixels per side and the mothership is not docked. No flag limits
        // it to once.
        if(    this.mothership != null
           && this.left   > mothership.getLeft()   + 40
           && this.right  < mothership.getRight()  - 40
           && this.top    > mothership.getTop()    + 40
           && this.bottom < mothership.getBottom() - 40
           && !this.mothership.isDocked()) {
        	
        	setChanged();
			notifyObservers(GameThread.SUPPLY_AREA_REACHED);
			
		}
    }
    
    /**
     * Returns true only when the shockwave has reloaded and the count is not zero. A launch
     * restarts the 25-move reload.
     */
    public boolean launchShockWave() {
        
        boolean result = false;
        
        if(this.shockwave.isWeaponReady() && this.shockwaveAvailable != 0) {
            
            this.shockwave.fired();
            this.shockwaveAvailable--;
            result = true;
            
        }
        
        return result;
        
    }
    
    public boolean isMoveable() {    
        return this.moveable;
    }
    
    public void consumeFuel() {
        
        // Drain is proportional to |speedX| + |speedY|. A speed of 4 costs 0.04 per call. The
        // check comes before the subtraction, so fuel can end up to one step below zero.
        this.fuelRatio = speed.getCurrentSpeed() / 100;
        
        if(this.fuel > 0) {        
        	this.fuel -= fuelRatio;        
        }
        
    }
    
    @Override
    public void draw(Canvas canvas) {
        
        // Rotates around the ship's center. save and restore keep the rotation from affecting
        // later drawing.
        canvas.save();
        
        canvas.rotate(currentAngle + 180, getCenterX(), getCenterY());
        
        currentBitmap.setBounds((int) this.left, (int) this.top, (int) this.left + originalBitmap.getBitmap().getWidth(), (int) this.top + originalBitmap.getBitmap().getHeight());
        
        currentBitmap.draw(canvas);

        canvas.restore();
        
        if(shadow) {
            
            canvas.save();
            
            // The shadow is drawn 35 pixels right and down, rotated around its own shifted center.
            int shadowPos = 35;
            
            canvas.rotate(currentAngle + 180, getCenterX() + shadowPos, getCenterY() + shadowPos);
            shadowBitmap.setBounds((int) this.left + shadowPos, (int) this.top + shadowPos, (int) this.left + shadowBitmap.getBitmap().getWidth() + shadowPos, (int) this.top + shadowBitmap.getBitmap().getHeight() + shadowPos);
            shadowBitmap.draw(canvas);
                        
            canvas.restore();            
                        
        }
    }
    
    public void shoot() {
        
        // With no rounds nothing is created and no event is sent.
        if(this.rounds > 0) {
            
            float[] shotSpeed = Calculator.calculateShotSpeed(this.getSpeed().getSpeedX(), this.getSpeed().getSpeedY());
            
            // Two parallel shots are fired, the second shifted 4 pixels on both axes. Both share
            // one velocity and a time to live of 100.
            float[] shotCoords = calculateShots(0);
            
            StarFighter.getObjectPool();
            Shot shot1 = ObjectPool.getShot();
            
            shot1.setLeft(shotCoords[0]);
                                 
            shot1.setRight(shotCoords[2]);
                                   
            shot1.setTop(shotCoords[1]);
                                 
            shot1.setBottom(shotCoords[3]);
            
            shot1.setSpeedX(shotSpeed[0]);
            shot1.setSpeedY(shotSpeed[1]);            
            
            shot1.setTimeToLive(Shot.SHOT_TIME_TO_LIVE);
            
            shot1.setShooter(this);
            
            // Counts shots, not rounds: one call uses one round but adds two here.
            this.shotsFired++;            
            
            shotCoords = calculateShots(4);
            
            StarFighter.getObjectPool();
            Shot shot2 = ObjectPool.getShot();
            
            shot2.setLeft(shotCoords[0]);
                                 
            shot2.setRight(shotCoords[2]);
                                   
            shot2.setTop(shotCoords[1]);
                                 
            shot2.setBottom(shotCoords[3]);
            
            shot2.setSpeedX(shotSpeed[0]);
            shot2.setSpeedY(shotSpeed[1]);            
            
            shot2.setTimeToLive(Shot.SHOT_TIME_TO_LIVE);
            
            shot2.setShooter(this);
            
            this.shotsFired++;
            
            // notifyObservers clears the changed flag, so setChanged must come before each
            // notification. Without the second call, shot2 would not be reported.
            setChanged();
            
            shootEvent.setShooter(this);
            shootEvent.setShot(shot1);
            
            notifyObservers(shootEvent);
            
            setChanged();
            
            shootEvent.setShot(shot2);
            
            notifyObservers(shootEvent);
            
            rounds--;
            
            // Sends LOW_AMMO once when rounds reach 50 or fewer. addRounds re-arms it.
            if(this.rounds <= MAX_ROUNDS / 10 && !this.lowAmmoReported) {
            	setChanged();
                notifyObservers(GameThread.LOW_AMMO);
                lowAmmoReported = true;
            }
            
        }
        
    }
    
    /**
     * Calculates the start and end coordinates of a shot along the
     * current angle, shifted by the given offset on both axes.
     */
    private float[] calculateShots(float offset) {
        
        // The shot runs from 4 pixels behind the center to 3 pixels ahead (-4 + 7) along the
        // current angle.
        float angle =  (float) Math.toRadians(currentAngle);
                
        int myDistance = (-4);
        
        floats[0] = getCenterX() + offset + myDistance * android.util.FloatMath.cos(angle);
        floats[1] = getCenterY() + offset + myDistance * android.util.FloatMath.sin(angle);
        floats[2] = getCenterX() + offset + (myDistance + 7) * android.util.FloatMath.cos(angle);
        floats[3] = getCenterY() + offset + (myDistance + 7) * android.util.FloatMath.sin(angle);
               
        
        return floats;
        
    }
    
    public void setFuel(float fuel) {
        this.fuel = fuel;
    }
    
    public void setRounds(int rounds) {
        this.rounds = rounds;
    }
    
    public static float getSpeedControl() {
		return speedControl;
	}

	public static void setSpeedControl(float speedControl) {
		Spaceship.speedControl = speedControl;
	}

	/**
	 * Moves in whole steps between 0 and MAX_SPEED. The != checks hold only while speedControl
	 * stays a whole number within that range.
	 */
	public static void accelerate() {
		
		if(speedControl != MAX_SPEED) {
			speedControl += 1;
		}
		
	}
	
	public static void decelerate() {
		
		if(speedControl != 0) {
			speedControl -= 1;
		}
		
	}
	
	/**
	 * Reset the speed control of the spaceship.
	 */
	public static void controlReset() {
		
		// Same value as DEFAULT_SPEED.
		speedControl = 2;
		
	}

	public static float getCurrentSpeed() {
		return currentSpeed;
	}

	public static void setCurrentSpeed(float currentSpeed) {
		Spaceship.currentSpeed = currentSpeed;
	}
	
	public static int getCurrentWeaponSystem() {
		return currentWeaponSystem;
	}

	public static void setCurrentWeaponSystem(int currentWeaponSystem) {
		Spaceship.currentWeaponSystem = currentWeaponSystem;
	}
	
	public int getShockwaveAvailable() {
		return shockwaveAvailable;
	}

	public void setShockwaveAvailable(int shockwaveAvailable) {
		this.shockwaveAvailable = shockwaveAvailable;
	}
	
	/**
	 * Returns 0 for a weapon system that is neither constant.
	 */
	public int getCurrentWeaponSystemAvailable() {
		
		int result = 0;
		
		switch(currentWeaponSystem) {
			case WEAPON_SYSTEM_MISSILES:
				result = missilesAvailable;
				break;
			case WEAPON_SYSTEM_SHOCKWAVES:
				result = shockwaveAvailable;
				break;
		}
		
		return result;
	}
	
	public static int getShotsFired() {
		return shotsFired;
	}

	public static int getShotsHit() {
		return shotsHit;
	}


	/**
	 * Static counter shared by all Spaceship instances.
	 */
	public static void addShotsHit() {
		shotsHit++;
	}
  
}
