package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import dk.allerix.starfighter.util.Calculator;

/**
 * A part of the planet structure 
 * 
 *
 */
public class PlanetStructure extends SpaceDrawable {
	
	/**
	 * Top left X coordinate
	 */
	private float x;
	
	/**
	 * Top left Y coordinate
	 */
	private float y;
	
	/**
	 * Speed in plane
	 */
	private float speedX;
	
	/**
	 * Speed in plane
	 */
	private float speedY;
	
	/**
	 * Graphical representation
	 */
	private Bitmap bitmap;
	
	/**
	 * Factor used to change relation between ratios
	 * Lower values will move the object closer to the maximum ratio and higher value 
	 * generate smaller ratios.
	 */
	private float initialRatio;
	
	/**
	 * Shadow bitmap
	 */
	private Bitmap shadowBitmap;
	
	private boolean shadow;
	
	/**
	 * Width of planet, used for out of bounds detection
	 */
	private static int width;
	
	/**
	 * Hight of planet, used for out of bounds detection
	 */
	private static int height;
	
	/**
	 * Distance from bitmap to out of bounds detection
	 */
	private float outsideDistance;
	
	/**
	 * Create new planet structure element
	 * @param x	Top left x coordinate
	 * @param y	Top left y coordinate
	 * @param speedX Speed in plane
	 * @param speedY Speed in plane
	 * @param bitmap Graphical representation
	 * @param initialRatio Initial ratio. Make one element move different than another.
	 * @param outsideDistance Distance outside the bounds before wrapping around
	 */
	public PlanetStructure(float x, float y,float speedX,float speedY,Bitmap bitmap,float initialRatio,float outsideDistance) {
		this.x = x;
		this.y = y;
		this.bitmap = bitmap;
		this.speedX = speedX;
		this.speedY = speedY;
		this.initialRatio = initialRatio;
		this.outsideDistance = outsideDistance;
	}

	@Override
	public void move(float averageBearing, float averagePitch) {
		
		// Parallax: initialRatio scales the player's motion. For example, speedX 1, ratio 0.5 and
		// bearing 4 move x by 3.
		x += speedX + (initialRatio*averageBearing);
		y += speedY + (initialRatio*averagePitch);
		
		// The element wraps only once it is outsideDistance past an edge. For example, with width
		// 480 and distance 100, x 581 becomes -100.
		if(x > (width + outsideDistance) ) {
			x = 0 - outsideDistance;
		}
		if(x < (0 - outsideDistance) ) {
			x = width + outsideDistance;
		}
		if(y > (height + outsideDistance) ) {
			y = 0 - outsideDistance;
		}
		if(y < (0 - outsideDistance) ) {
			y = height + outsideDistance;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		
		// The distance is measured from the top-left corner to the planet centre.
		int distance = Calculator.calculateDistance((int)x,(int)y,width/2,height/2);
		
		// Only draw elements within range of the planet center
		if(distance < width) {
			if(shadowBitmap!=null) {
				// The shadow sits 160 px down and to the right and is drawn first, so the element
				// covers it.
				canvas.drawBitmap(shadowBitmap,x+160.0F, y+160.0F, null);
			}
			canvas.drawBitmap(bitmap, x,y,null);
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
	
	/**
	 * Set width of planet
	 * @param width
	 */
	public static void setWidth(int width) {
		// Width and height are static and shared by every element; set them before the first move
		// or draw.
		PlanetStructure.width = width;
	}
	
	/**
	 * Set height of planet
	 * @param height
	 */
	public static void setHeight(int height) {
		PlanetStructure.height = height;
	}
	

	/**
	 * Create shadow
	 * @param shadow
	 */
	public void setShadow(boolean shadow) {
		this.shadow = shadow;
		if(shadow) {
			createShadow();
		}
	}
	
	/**
	 * Create shadow
	 */
	private void createShadow() {
		
		// Dimensions 
		int width = bitmap.getWidth();
	    int height = bitmap.getHeight();
	    float newWidth = bitmap.getWidth()/1.5f;
	    float newHeight = bitmap.getHeight()/1.5f;
	    
	 // calculate the scale
	    float scaleWidth = ((float) newWidth) / width; 
	    float scaleHeight = ((float) newHeight) / height;
	 // Create a matrix for the manipulation
	    Matrix matrix = new Matrix(); 
	    matrix.setScale(scaleWidth, scaleHeight);
	 // recreate the new Bitmap
	  Bitmap shadow = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true); 
	  Canvas canvas = new Canvas(shadow);
	
	  // SRC_IN keeps paint only where the copy is opaque, so the dark grey fill (alpha 100 of 255)
	  // takes the element's silhouette.
	  PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	  
	  Paint paintShadow = new Paint();
	  paintShadow.setColor(Color.DKGRAY);
	  paintShadow.setAlpha(100);
	  paintShadow.setXfermode(xfermode);
	  canvas.drawPaint(paintShadow);
	  shadowBitmap = shadow;
	    
	}

	


}
