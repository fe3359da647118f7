/*
 * Abstract base for objects that are moved by average bearing and pitch, drawn on a canvas, and
 * able to notify observers.
 */
package dk.allerix.starfighter.model;

import android.graphics.Canvas;

import java.util.Observable;

/**
 * Space drawable object
 * 
 *
 */
public abstract class SpaceDrawable extends Observable {
	public abstract void move(float averageBearing,float averagePitch);
	public abstract void draw(Canvas canvas);
	public abstract float getCenterX();
	public abstract float getCenterY();
}
