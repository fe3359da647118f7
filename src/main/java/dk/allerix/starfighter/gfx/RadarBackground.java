/*
 * Prepares a translucent grey disc with a grey ring as a one-time bitmap and exposes it with its
 * screen offset. The fill paint's alpha is 120 out of 255, about 47 percent opacity. The bitmap is
 * not redrawn after the constructor.
 */
package dk.allerix.starfighter.gfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class RadarBackground {

	private Bitmap btnImage;
	private int width;
	private int height;
	private int radius;
	private int left;
	private int top;
	
	/**
	 * The disc is centered at (width/2, height/2) with radius height/2, and the ring sits 2 pixels
	 * inside it, so equal width and height give a full, unclipped circle.
	 */
	public RadarBackground(int width, int height, int left, int top) {
		
		radius = height / 2;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		
		btnImage =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(btnImage);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setAlpha(120);
		RadialGradient shader = new RadialGradient(left, top, width/2, 
				Color.GRAY, Color.DKGRAY, Shader.TileMode.MIRROR);
		p.setShader(shader);
		p.setDither(true);
		
		Path path = new Path();
		path.addCircle(width/2, height/2, height/2, Path.Direction.CW);
		
		Paint pBorder = new Paint();
		pBorder.setColor(Color.GRAY);
		pBorder.setStrokeWidth(3);
		pBorder.setStyle(Paint.Style.STROKE);
		RadialGradient shaderBorder = new RadialGradient(left, top, width/2, 
				Color.DKGRAY, Color.LTGRAY, Shader.TileMode.MIRROR);
		pBorder.setShader(shaderBorder);
		pBorder.setAntiAlias(true);
		pBorder.setDither(true);
		
		c.drawCircle(width/2, height/2, height/2, p);
		c.drawCircle(width/2, height/2, height/2-2, pBorder);
		
	}
	
	public Bitmap getBtnImage() {
		return btnImage;
	}


	
	public int getLeft() {
		return left;
	}
	
	public int getTop() {
		return top;
	}

}
