/*
 * An object that drifts by its own speed plus a parallax offset scaled by its initialRatio. It
 * draws like any SpaceObject, but its move does not call the base move, so its angle and missile
 * never update.
 */
package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SpaceStructure extends SpaceObject {

    private float initialRatio;
    
    public SpaceStructure(int id, int startPosX, int startPosY, Speed speed,
            Bitmap originalBitmap, int hull, float initialRatio, String name,
            int shotColor, boolean collideAble, float maneuverability) {
        super(id, startPosX, startPosY, speed, originalBitmap, hull, name,
                shotColor, collideAble, maneuverability);
        this.initialRatio = initialRatio;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void move(float speedDifferenceX, float speedDifferenceY) {
        // The factor is initialRatio minus 1.4. With initialRatio 0.4 and a speed difference of 5
        // the offset is -5; at 1.4 the structure moves only by its own speed.
        float relativeX = speedDifferenceX * (initialRatio + -1.4f);
        float relativeY = speedDifferenceY * (initialRatio + -1.4f);
        
        float speedX = speed.getSpeedX();
        float speedY = speed.getSpeedY();
        
        left = left + speedX + relativeX;
        right = right + speedX + relativeX;
        top = top + speedY + relativeY;
        bottom = bottom + speedY + relativeY;
    }
}
