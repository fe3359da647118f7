/*
 * Expanding shockwave made of three rings that all start at radius 5 and begin growing by one per
 * tick after delays of 0, 25 and 40 ticks. Each move ticks the rings, drifts the centre, and
 * impacts the first of the shooter's enemies inside the largest ring still under the maximum
 * radius, notifying observers with a hit event. When the last ring reaches the maximum, it resets
 * itself for reuse and notifies observers that it ended. setShooter must be called before move,
 * because move reads the shooter's enemies.
 */
package dk.allerix.starfighter.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.events.HitEvent;
import dk.allerix.starfighter.util.Calculator;

import java.util.LinkedList;

public class ShockWave extends SpaceDrawable implements Impactable,ResetAble {
	
	private static final int MAX_RADIUS = 110;
	
	private class Wave {
		
		public int radius;
		public int delay;
		public int color = Color.LTGRAY;
		
		public Wave(int delay,int radius) {
			this.delay = delay;
			this.radius = radius;
		}
		
		public void tick() {
			if(delay > 0) {
				delay--;
			} else {
				radius++;
			}
		}
	}
	
	/**
	 * Ring 2 ends the wave: it waits 40 ticks, then needs 105 more to grow from 5 to 110, so the
	 * wave lasts 145 move calls.
	 */
	private Wave[] waves = new Wave[3];
	
	private boolean inUse;

	private SpaceObject shooter;
	
	private float x;
	
	private float y;
	
	private HitEvent event = new HitEvent();
	
	private Paint paint;
	
	public ShockWave() {
		waves[0] = new Wave(0,5);
		waves[1] = new Wave(25,5);
		waves[2] = new Wave(40,5);
		
		paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha(50);
		
		DiscretePathEffect effect = new DiscretePathEffect(10,7);
		paint.setPathEffect(effect);
		paint.setAntiAlias(true);
		
		
	}
	
	@Override
	public SpaceObject getShooter() {
		return shooter;
	}
	
	/**
	 * Set the shooter for this shockwave
	 * @param shooter Who shot
	 */
	public void setShooter(SpaceObject shooter) {
		this.shooter = shooter;
	}

	
	@Override
	public void draw(Canvas canvas) {
		for(int i=0;i<waves.length;i++) {
			Wave wave = waves[i];
			if(wave.delay==0 && wave.radius < MAX_RADIUS) {
				// The colour flips on every draw, so each visible ring flickers between light and
				// dark grey.
				wave.color = wave.color == Color.LTGRAY ? Color.DKGRAY : Color.LTGRAY;
				paint.setColor(wave.color);
				canvas.drawCircle(x, y, wave.radius, paint);
			}
		}
	}

	@Override
	public void move(float averageBearing, float averagePitch) {
		
		// Rings still waiting out their delay hold radius 5 and count too, so the hit radius
		// starts small.
		int radiusOuterRing = 0;
		for(int i=0;i<waves.length;i++) {
			Wave wave = waves[i];
			wave.tick();
			if(wave.radius > radiusOuterRing && wave.radius < MAX_RADIUS) {
				radiusOuterRing = wave.radius;
			}
		}
		
		// Last wave has reached its maximum, remove the shockwave
		if(waves[2].radius == MAX_RADIUS) {
			// reset runs before observers hear SHOCKWAVE_ENDED, so the wave is already free when
			// they react.
			reset();
			setChanged();
			notifyObservers(GameThread.SHOCKWAVE_ENDED);
			return;
		}

		// The centre drifts opposite to the average bearing and pitch, at twice their size.
		x += -2 * averageBearing;
		y += -2 * averagePitch;
		
		// Check for impact
		LinkedList<SpaceObject> enemies = shooter.getEnemies();
		for(SpaceObject enemy:enemies) {
			int enemyDistance = Calculator.calculateDistance((int)enemy.getCenterX(),(int)enemy.getCenterY(),(int)x,(int)y);
			// The loop returns on the first hit, so at most one enemy is hit per tick, but later
			// ticks can hit again.
			if(enemyDistance < radiusOuterRing) {
				enemy.impact(this);
				event.setReason(this);
				event.setVictim(enemy);
				setChanged();
				notifyObservers(event);
				return;
			}
		}
	}
	
	@Override
	public float getCenterX() {
		return 0;
	}
	
	@Override
	public float getCenterY() {
		return 0;
	}

	@Override
	public boolean isInUse() {
		
		return inUse;
	}

	@Override
	public void reset() {
		// These values must match the constructor so that a pooled wave restarts the same way.
		waves[0].radius = 5;
		waves[0].delay = 0;
		waves[1].radius = 5;
		waves[1].delay = 25;
		waves[2].radius = 5;
		waves[2].delay = 40;
		
		inUse = false;
	}


	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}

	@Override
	public void setInUse(boolean isInUse) {
		inUse = isInUse;
	}
}
