/*
 * Builds one bitmap of the given size in the constructor and exposes it with its screen placement.
 * The bitmap holds only the optional text label, drawn in bold white with a dark-grey shadow. A
 * null text leaves the new ARGB bitmap fully transparent. The center getters add half the size to
 * left and top.
 */
package dk.allerix.starfighter.gfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class DisplayPanel {

	private int width;
	private int height;
	private int radius;
	private int left;
	private int top;
	private String text;
	private int textSize;
	private int textPosX;
	private int textPosY;
	private int centerXValue;
	private int centerYValue;
	private Bitmap image;
	
	/**
	 * Text position is in bitmap coordinates, so a label placed beyond width or height is cut off.
	 * textSize goes to Paint.setTextSize.
	 */
	public DisplayPanel  (int width, int height, int left, int top, String text, 
			int textSize, int textPosX, int textPosY) {
		
		radius = height / 2;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.text = text;
		this.centerXValue = width / 2;
		this.centerYValue = height / 2;
		this.textSize = textSize;
		this.textPosX = textPosX;
		this.textPosY = textPosY;
		
		
		image =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(image);
		Paint p = new Paint();
		p.setAntiAlias(true);
		RadialGradient shader = new RadialGradient(left, top, width/2, 
				Color.DKGRAY, Color.LTGRAY, Shader.TileMode.MIRROR);
		p.setShader(shader);
		CornerPathEffect effect = new CornerPathEffect(10);
		p.setPathEffect(effect);
		p.setDither(true);
		
		Paint pText = new Paint();
		pText.setColor(Color.WHITE);
		pText.setStrokeWidth(1);
		pText.setAntiAlias(true);
		pText.setFakeBoldText(true);
		pText.setTextSize(textSize);
		pText.setShadowLayer(6,5,5,Color.DKGRAY);
		
		Paint pBorder = new Paint();
		pBorder.setColor(Color.WHITE);
		pBorder.setStrokeWidth(3);
		pBorder.setStyle(Paint.Style.STROKE);
		RadialGradient shaderBorder = new RadialGradient(left, top, width/2, 
				Color.WHITE, Color.RED, Shader.TileMode.MIRROR);
		pBorder.setShader(shaderBorder);
		pBorder.setAntiAlias(true);
		pBorder.setDither(true);
		
		if(text != null) {
			c.drawText(text, textPosX, textPosY, pText);
		}
	}
	
	public Bitmap getImage() {
		return image;
	}

	/**
	 * Example: left 10 and width 200 give 10 + 100 = 110. Odd sizes round down, so width 201 also
	 * gives 110.
	 */
	public int getCenterX() {
		return left + centerXValue;
	}

	public int getCenterY() {
		return top + centerYValue;
	}

	public int getLeft() {
		return left;
	}
	
	public int getTop() {
		return top;
	}
}
