package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import dk.allerix.starfighter.GameThread;

import java.util.Observable;
import java.util.Observer;

/**
 * The mother ship
 * 
 *
 */
public class Mothership extends SpaceUnit implements Observer {
	
	private Paint paintSupplyHose = new Paint();
	
	private Paint paintSupplyGreen = new Paint();
	
	private Paint paintSupplyRed = new Paint();
	
	private Supply supply = new Supply();
	
	/**
	 * Only update() sets spaceship. setDocked(true) alone leaves it unset, and move and draw read
	 * it whenever docked is true.
	 */
	private boolean docked;
	
	private Spaceship spaceship;

	/**
	 * Create a new mother ship
	 * 
	 * @param id
	 *            The id of the ship
	 * @param startPosX
	 *            Start position, x-axis
	 * @param startPosY
	 *            Start position, y-axis
	 * @param speed
	 *            Speed of ship
	 * @param originalBitmap
	 *            Graphical representation
	 * @param hull
	 *            Initial hull integrity
	 * @param rateOfFire	Rate of fire
	 * @param shootRange Weapons range.
	 * @param name	Name
	 * @param shotColor	Colour of shots
	 * @param collideAble	To check for collisions or not, this is the question.
	 * @param maneuverability	Ability to accelerate
	 */
	public Mothership(int id, int startPosX, int startPosY, Speed speed,
			Bitmap originalBitmap, int hull, int rateOfFire, int shootRange,
			String name, int shotColor, boolean collideAble,float maneuverability) {
		super(id, startPosX, startPosY, speed, originalBitmap, hull, rateOfFire,
				shootRange, name, shotColor, collideAble,maneuverability);
		
		paintSupplyHose.setAntiAlias(true);
		paintSupplyHose.setStrokeWidth(3);
		paintSupplyHose.setColor(Color.LTGRAY);
		
		paintSupplyGreen.setAntiAlias(true);
		paintSupplyGreen.setStrokeWidth(1);
		paintSupplyGreen.setColor(Color.GREEN);
		paintSupplyGreen.setTextSize(12);
		
		paintSupplyRed.setAntiAlias(true);
		paintSupplyRed.setStrokeWidth(1);
		paintSupplyRed.setColor(Color.RED);
		paintSupplyRed.setTextSize(12);
	}
	
	@Override
	public void move(float averageBearing, float averagePitch) {
		super.move(averageBearing, averagePitch);
		
		// Each tick adds at most one unit of each kind: rounds up to 500, hull up to 50, missiles
		// up to 6. A kind stops once its supply refuses consumption.
		if(docked) {
			
			// Resupply the docked ship one unit at a time
			if(spaceship.getRounds()<500)
				if(supply.consumeRounds(1))
					spaceship.addRounds(1);
			
			if(spaceship.getHull()<50)
				if(supply.consumeRepair(1))
					spaceship.addHull(1);
			
			if(spaceship.getMissilesAvailable()<6)
				if(supply.consumeMissiles(1))
					spaceship.setMissilesAvailable(spaceship.getMissilesAvailable()+1);
			
			// Are we out of range ?
			if(left > spaceship.getLeft() || right < spaceship.getRight() || top > spaceship.getTop() || bottom < spaceship.getBottom() ) {
				// Docking lasts only while the ship's rectangle lies within the mothership's
				// bounds. Once any edge sticks out, the link is dropped.
				spaceship = null;
				docked = false;
			}
			
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(docked) {
			// The gradient is rebuilt every frame because both hose ends move.
			LinearGradient shader = new LinearGradient(getCenterX(),getCenterY(),spaceship.getCenterX(),spaceship.getCenterY(),Color.WHITE,Color.DKGRAY,Shader.TileMode.CLAMP);
			paintSupplyHose.setShader(shader);
			canvas.drawLine(getCenterX(), getCenterY(), spaceship.getCenterX(), spaceship.getCenterY(), paintSupplyHose);
			
			// Percentages are of 50 missiles, 180 repairs and 1600 rounds, truncated toward zero;
			// for example, 12 missiles gives 24%. Values of 15% or less are drawn in red.
			int missilePctLeft = (int) (supply.getMissiles() / (float) Supply.MAX_MISSILES * 100);
			int repairPctLeft = (int) (supply.getRepairs() / (float) Supply.MAX_REPAIRS * 100);
			int roundsPctLeft = (int) (supply.getRounds() / (float) Supply.MAX_ROUNDS * 100);
			
			// Missiles
			Paint paint = missilePctLeft > 15 ? paintSupplyGreen : paintSupplyRed;
			
			canvas.drawText("Missiles:"+missilePctLeft+"%", left+25, bottom-25, paint);
			// Repair
			paint = repairPctLeft > 15 ? paintSupplyGreen : paintSupplyRed;
			canvas.drawText("Repair:"+repairPctLeft+"%", left+25, bottom-10, paint);
			// Rounds
			paint = roundsPctLeft > 15 ? paintSupplyGreen : paintSupplyRed;
			canvas.drawText("Ammo:"+roundsPctLeft+"%", left+25, bottom+5, paint);
		}
	}
	
	/**
	 * Find out whether or not a spaceship is docked at the mothership
	 * 
	 * @return Whether a spaceship is docked at the mothership
	 */
	public boolean isDocked() {
		return docked;
	}
	
	/**
	 * Set docking status
	 * @param isDocked Whether or not a ship is docked at this time.
	 */
	public void setDocked(boolean isDocked) {
		docked = isDocked;
	}
	
	/**
	 * Add missiles to the mothership inventory
	 * @param missiles	Number of missiles to add
	 */
	public void addMissiles(int missiles) {
		missilesAvailable += missiles;
	}

	@Override
	public void update(Observable observable, Object data) {
		// SUPPLY_AREA_REACHED from a Spaceship means it docked. The cast requires the observable to be a
		// Spaceship, and null data would throw here.
		if(data.equals(GameThread.SUPPLY_AREA_REACHED)) {
			docked = true;
			spaceship = (Spaceship)observable;
			// Stop the docked ship
			spaceship.getSpeed().setSpeedX(0);
			spaceship.getSpeed().setSpeedY(0);
			// The speed controls are static, so this resets them for the Spaceship class, not just
			// the docked instance.
			Spaceship.setCurrentSpeed(0);
			Spaceship.setSpeedControl(0);
		}
	}


}
