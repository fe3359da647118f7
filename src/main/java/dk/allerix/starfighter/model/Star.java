package dk.allerix.starfighter.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A Star is a SpaceDrawable. A Star will move based on its
 * color, giving a parallax effect relative to the Spaceship
 * which is controlled by the user.
 *
 */
public class Star extends SpaceDrawable {
    
    /**
     * Shared by all stars. setPaint must be called before the first draw, which sets its color on
     * every call.
     */
    private static Paint paint;
    
    /** The width of the area the stars wrap around in */
    private static float width;
    
    /** The height of the area the stars wrap around in */    
    private static float height;
    
    /** X coordinate of this Star */
    private float x;
    
    /** Y coordinate of this Star */
    private float y;
    
    /** Color of this Star */
    private int color;

    /**
     * A constructor.
     * 
     * Setup coordinates and color of this star.
     * 
     * @param x the X coordinate of this star
     * @param y the Y coordinate of this star
     * @param color the color of this star
     */
    public Star(float x, float y, int color) {
        
        this.x = x;
        this.y = y;
        this.color = color;
        
    }

    /**
     * Move this star based on the current speed of the spaceship.
     * 
     * Some parallax effect is applied, so that stars with different
     * color move at different speeds on the screen.
     *
     * @param speedX The speed on the X axis
     * @param speedY The speed on the Y axis
     */
    @Override
    public void move(float speedX, float speedY) {
    	
        // Factors give the parallax: white 1.2, light gray 1.1, blue 1, all against the ship's
        // motion. Any other color moves unscaled and in the same direction as the given speed.
        switch(color){
	        case Color.WHITE:
	            speedX *= -1.2f;
	            speedY *= -1.2f;
	            break;
	        case Color.LTGRAY:
	            speedX *= -1.1f;
	            speedY *= -1.1f;
	            break;
	        case Color.BLUE:
	            speedX *= -1;
	            speedY *= -1;
	            break;   
        }
        
        this.x += speedX;
        this.y += speedY;
        
        // Stepping past an edge jumps to the opposite edge. Width and height are static and must
        // be set before stars move.
        if(this.x > this.width) this.x = 0;
        if(this.x < 0) this.x = this.width;
        if(this.y > this.height) this.y = 0;
        if(this.y < 0) this.y = this.height;
        
    }

    /**
     * Instruct this Star how to paint itself.
     * 
     * @param canvas the Canvas to be used for drawing
     */
    @Override
    public void draw(Canvas canvas) {       
        
        paint.setColor(color);                
        
        canvas.drawPoint(x, y, paint);
        
    }

    /**
     * Set the width of the area all stars wrap around in.
     * 
     * @param w The width of the area
     */
    public static void setWidth(float w){
        width = w;
    }

    /**
     * Set the height of the area all stars wrap around in.
     * 
     * @param h The height of the area
     */
    public static void setHeight(float h){
        height = h;
    }

	/**
	 * Always 0, whatever the star's position.
	 */
	@Override
	public float getCenterX() {		
		return 0;
	}

	@Override
	public float getCenterY() {		
		return 0;
	}

	public static void setPaint(Paint paint) {
		Star.paint = paint;
	}
    
}
