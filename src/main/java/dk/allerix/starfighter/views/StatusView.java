/*
 * Draws a fixed status strip on the canvas: three 50-pixel gauge lines with tick marks labelled
 * HULL, AMMO and SPEED, an optional objective heading with its text in green, and two rounded
 * outline boxes near the right edge, the upper one labelled WRN. All drawing happens in
 * dispatchDraw at fixed pixel coordinates, with new Paint objects built on each pass. The only
 * state is the objective string that setObjective stores.
 */
package dk.allerix.starfighter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StatusView extends LinearLayout {
		
	/**
	 * A null value skips the whole objective block; setObjective only stores the value, so new
	 * text appears on the next redraw of the view.
	 */
	private String objective;

    public StatusView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
    	Paint p = new Paint();
    	p.setStrokeWidth(2);
    	p.setColor(Color.LTGRAY);
    	p.setAntiAlias(true);
    	
    	Paint pText = new Paint();
    	pText.setStrokeWidth(1);
    	pText.setColor(Color.WHITE);
    	pText.setTextSize(12);
    	pText.setFakeBoldText(true);
    	pText.setAntiAlias(true);
    	
    	// The gauge lines sit at y 5, 20 and 35, and each label at x 55 has its baseline 5 pixels
    	// lower, just below its gauge.
    	canvas.drawLine(0, 5, 50, 5, p);
    	canvas.drawLine(0, 20, 50, 20, p);
    	canvas.drawLine(0, 35, 50, 35, p);

    	canvas.drawText("HULL", 55, 10, pText);
    	canvas.drawText("AMMO", 55, 25, pText);
    	canvas.drawText("SPEED", 55, 40, pText);
    	
    	
    	if(objective != null){
	    	canvas.drawText("Current objective:", 105, 10, pText);
	    	
	    	// The colour changes on the shared text paint after the heading is drawn, so only the
	    	// objective text itself is green.
	    	pText.setColor(Color.GREEN);
	    	canvas.drawText(objective, 105, 25, pText);
    	}
    	
    	// Ticks run at x = 0, 10, ..., 50, six per gauge, each 10 pixels tall and centred on its
    	// gauge line; the next two loops repeat this at y 15 to 25 and 30 to 40.
    	for(int j = 0; j<=50; j=j+10) {
        	canvas.drawLine(j, 0, j, 10, p);
    	}    
    	
    	for(int j = 0; j<=50; j=j+10) {
        	canvas.drawLine(j, 15, j, 25, p);
    	}      
    	
    	for(int j = 0; j<=50; j=j+10) {
        	canvas.drawLine(j, 30, j, 40, p);
    	}
    	
    	Paint paintMissileLock = new Paint();
    	paintMissileLock.setColor(Color.LTGRAY);
    	paintMissileLock.setStrokeWidth(2);
    	paintMissileLock.setAntiAlias(true);
    	paintMissileLock.setStyle(Style.STROKE);
    	paintMissileLock.setAntiAlias(true);

    	Paint paintMissileLeft = new Paint();
    	paintMissileLeft.setColor(Color.LTGRAY);
    	paintMissileLeft.setStrokeWidth(2);
    	paintMissileLeft.setAntiAlias(true);
    	paintMissileLeft.setStyle(Style.STROKE);
    	paintMissileLeft.setAntiAlias(true);
    	
    	Paint paintMissileLockTxt = new Paint();
    	paintMissileLockTxt .setColor(Color.BLACK);
    	paintMissileLockTxt .setAntiAlias(true);
    	paintMissileLockTxt .setTextSize(10);
    	paintMissileLockTxt .setTypeface(Typeface.DEFAULT_BOLD);
    	paintMissileLockTxt .setAntiAlias(true);

    	// The boxes are 35 pixels wide and start 108 pixels from the right edge, so their right
    	// side ends 73 pixels from it.
    	float xPos = canvas.getWidth() - 108;
    	
    	// The WRN box spans y 5 to 30; the second box below spans y 40 to 65 and has no label.
    	RectF wrnRect = new RectF(xPos,5,35 + xPos,30);
    	canvas.drawRoundRect(wrnRect, 4, 4, paintMissileLock);    	
    	canvas.drawText("WRN", 6 + xPos, 22, paintMissileLockTxt);
    	
    	RectF weaponStockRect = new RectF(xPos,40,35 + xPos,65);
    	canvas.drawRoundRect(weaponStockRect, 4, 4, paintMissileLeft);
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}
}
