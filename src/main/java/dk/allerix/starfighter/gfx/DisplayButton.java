/*
 * Renders a round button into two prebuilt bitmaps, a dark-red passive one and a yellow active
 * one, and reports where it sits on screen. push() makes the active bitmap current, and the next
 * getBtnImage() call returns it and then switches back to passive, so a press shows for exactly
 * one read. The center and radius getters give screen coordinates for drawing or hit tests.
 */
package dk.allerix.starfighter.gfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class DisplayButton {
	
	private Bitmap btnImage;
	private Bitmap btnPassive;
	private Bitmap btnActive;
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
	
	/**
	 * Fields are assigned before createBtn is called because it reads width, height, text and the
	 * text settings. Text positions are relative to the bitmap, not the screen.
	 */
	public DisplayButton(int width, int height, int left, int top, String text, 
			int textSize, int textPosX, int textPosY) {
		
		radius = height / 2;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.text = text;
		this.textSize = textSize;
		this.textPosX = textPosX;
		this.textPosY = textPosY;
		centerXValue = width / 2;
		centerYValue = height / 2;
		
		btnPassive = createBtn(Color.parseColor("#800000"), Color.RED);
		btnActive = createBtn(Color.YELLOW, Color.RED);
		btnImage = btnPassive;
	}
	
	/**
	 * Draws a filled circle of radius height/2 at the bitmap's middle, then a 3-pixel ring 2
	 * pixels inside it, then the label if there is one. When width is less than height, the circle
	 * is clipped at the sides.
	 */
	private Bitmap createBtn(int color1, int color2) {
		Bitmap btn =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(btn);
		Paint p = new Paint();
		p.setAntiAlias(true);
		RadialGradient shader = new RadialGradient(width/2, height/2, width/2, 
				color1, color2, Shader.TileMode.MIRROR);
		p.setShader(shader);
		p.setDither(true);
		
		Paint pText = new Paint();
		pText.setColor(Color.WHITE);
		pText.setStrokeWidth(1);
		pText.setAntiAlias(true);
		pText.setFakeBoldText(true);
		pText.setTextSize(textSize);
		pText.setShadowLayer(6,5,5,Color.BLACK);
		
		Path path = new Path();
		path.addCircle(width/2, height/2, height/2, Path.Direction.CW);
		
		Paint pBorder = new Paint();
		pBorder.setColor(Color.WHITE);
		pBorder.setStrokeWidth(3);
		pBorder.setStyle(Paint.Style.STROKE);
		RadialGradient shaderBorder = new RadialGradient(width/2, height/2, width/2, 
				Color.WHITE, Color.RED, Shader.TileMode.MIRROR);
		pBorder.setShader(shaderBorder);
		pBorder.setAntiAlias(true);
		pBorder.setDither(true);
		
		c.drawCircle(width/2, height/2, height/2, p);
		c.drawCircle(width/2, height/2, height/2-2, pBorder);
		if(text != null) {
			c.drawText(text, textPosX, textPosY, pText);
		}
		return btn;
	}
	
	public Bitmap getBtnImage() {
		Bitmap btn = btnImage;
		if(btnImage == btnActive) btnImage = btnPassive;
		return btn;
	}
	
	/**
	 * Example: left 20 and width 100 give 20 + 50 = 70.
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
	
	public int getRadius() {
		return radius;
	}
	
	public void push() {
		btnImage = btnActive;
	}
}
