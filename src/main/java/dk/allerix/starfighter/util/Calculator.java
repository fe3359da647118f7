/*
 * Static geometry helpers for game objects: whole-number distance, heading in degrees from a
 * vector, a point placed along a heading, a shot velocity built from a velocity, and a test of
 * whether an object's current enemy lies ahead of it. calculateCoords and calculateShotSpeed fill
 * and return the shared static arrays coords and shotFloats, so each call overwrites the array the
 * previous call returned, and callers must read or copy it first.
 */
package dk.allerix.starfighter.util;

import android.util.FloatMath;

import dk.allerix.starfighter.model.SpaceObject;

public class Calculator {
	
	private static float[] shotFloats = new float[2];
	private static float[] coords =new float[2];

	public static int calculateDistance(int x1, int y1, int x2, int y2){
		// The square root is truncated toward zero, so points (0,0) and (3,5) give sqrt(34), about
		// 5.83, which becomes 5.
		return ((int)FloatMath.sqrt(( (x2 - x1) * (x2 - x1) +  (y2 - y1) * (y2 - y1) )));
	}
	
	public static int calculateAngle(float x, float y){
		return (int)(Math.atan2(y, x) * 180/Math.PI);
	}
		
	public static float[] calculateCoords(int fromX, int fromY, int toX, int toY, int pos){
		// The heading comes from (toX, toY) read as a direction vector and is truncated to whole
		// degrees first; for example toX=10, toY=0 gives 0 degrees, so pos=5 from (1,1) yields
		// (6,1).
		float theta = (float)Math.toRadians(calculateAngle(toX,toY));
	    coords[0] = (int)(fromX + pos * FloatMath.cos(theta)); 
	    coords[1] = (int)(fromY + pos * FloatMath.sin(theta)); 	
	    return coords;
	}
	
	public static float[] calculateShotSpeed(float currentX, float currentY){
		
		float x = currentX;
		float y = currentY;
		
		if(x < 0)
			x = x * -1;
		
		if(y < 0)
			y = y * -1;
		
		float total = x + y;
		
		// Each axis gets a share of the minimum speed plus its own magnitude, in proportion to its
		// part of the total; for (3,-4) the shares are 3/7 and 4/7, giving about 7.29 and 10.29,
		// and the sign of each axis is restored further down.
		float pctX = x/total;
		float pctY = y/total;
		
		float minSpeed = 14;
		float speedX;			
		float speedY;
		
		if(currentX < 0)
			speedX = (currentX * -1 + minSpeed) * pctX;
		else
			speedX = (currentX + minSpeed) * pctX;
		
		if(currentY < 0)
			speedY = (currentY * -1 + minSpeed) * pctY;
		else
			speedY = (currentY + minSpeed) * pctY;
		
		
		if(currentX < 0)
			speedX = speedX * -1;
		
		if(currentY < 0)
			speedY = speedY * -1;
		
		shotFloats[0] = speedX;
		shotFloats[1] = speedY;
		
		return shotFloats;
	}
	
	public static boolean isInFrontOf(SpaceObject source){
		
		boolean canSee = false;
		
		SpaceObject currentEnemy = source.getCurrentEnemy();
		
		float x = source.getCenterX();
		float y = source.getCenterY();
		float dx = currentEnemy.getCenterX();
		float dy = currentEnemy.getCenterY();
		
		// - distance to target
		float xOffset = dx - x;
		float yOffset = dy - y;
		
		// - angle to target
		double angleRadians = Math.atan2(yOffset,xOffset);
		// radians to degrees.
		int angleToTarget = (int)(angleRadians*180/Math.PI);

		// The heading is the source's direction of travel, taken from its velocity vector, in the
		// same degree scale as angleToTarget.
		int sourceAngle = Calculator.calculateAngle(source.getSpeed().getSpeedX(), source.getSpeed().getSpeedY());

		// The difference is folded into 0..180, so -170 and 170 lie 20 degrees apart.
		int difference = Math.abs(sourceAngle - angleToTarget);
		if(difference > 180)
			difference = 360 - difference;

		// The enemy counts as in front when it lies within this many degrees on either side of the
		// heading.
		int offset = 20;
		
		// The bound is strict, so a difference of exactly 20 degrees fails.
		if(difference < offset)
			canSee = true;
		
		return canSee;
		
	}
			
}
