/*
 * Base class for the game's moving objects. It keeps an axis-aligned box (left, top, right,
 * bottom) whose centre offsets come from the sprite size, along with a speed, hull points and a
 * missile weapon. Subclasses move the box, while the base move only turns the sprite toward its
 * speed and reloads the missile. Missile launches and destruction are reported by filling a reused
 * event object and passing it to notifyObservers. The screen size sits in static fields shared by
 * all objects, set by the setters or by the first draw, and both visibility and draw culling read
 * it. compareTo orders objects by missile status, by whether they have an enemy, and by distance
 * to that enemy.
 */
package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;

import dk.allerix.starfighter.events.DestroyEvent;
import dk.allerix.starfighter.events.MissileLaunchEvent;
import dk.allerix.starfighter.util.Calculator;

import java.util.LinkedList;
import java.util.Random;

public abstract class SpaceObject extends SpaceDrawable implements Comparable<SpaceObject> {
    
	/**
	 * In this class it only varies missile damage in impact.
	 */
	protected Random rnd = new Random();

    /**
     * Set when the hull first reaches zero or below, so the destroy event fires a single time
     * however many hits follow.
     */
    private boolean destroyed;
    
    /**
     * Only stored and returned here.
     */
    private int missileRange;
    
    /**
     * Starts at zero, so launchMissile does nothing until a count is set.
     */
    protected int missilesAvailable;
    
    protected Weapon missile;
    
    protected BitmapDrawable currentShadowBitmap;
    
    private boolean collideAble;
    
    /**
     * Screen size shared by every instance. It stays zero until setWidth/setHeight or the first
     * draw, and while it is zero isVisibleOnScreen returns false.
     */
    protected static int width;
    
    protected static int height;
    
    private String name;
    
    private int id;

    protected int hull;
    
    /**
     * Box corners in screen pixels. The constructor and setStartPos keep right and bottom at left
     * and top plus the sprite size, and subclasses shift all four together.
     */
    protected float left, right, top, bottom;
    
    protected Speed speed;
    
    protected int shotColor;
    
    protected float maneuverability;
    
    /**
     * Rotation in degrees applied by draw; the base move recomputes it from the speed on every
     * step.
     */
    protected int currentAngle = 0;
    
    protected BitmapDrawable originalBitmap;
   
    protected BitmapDrawable currentBitmap;
    
    protected BitmapDrawable shadowBitmap;
    
    /**
     * Half the sprite size, fixed at construction. Integer division drops the odd pixel, so a 45
     * px wide sprite gives 22.
     */
    private float centerXValue, centerYValue;
    
    /**
     * Each event object is refilled on every notification, so an observer that keeps the reference
     * will later see newer values.
     */
    private DestroyEvent destroyEvent = new DestroyEvent();
    
    private MissileLaunchEvent missileLaunchEvent = new MissileLaunchEvent();
    
    protected LinkedList<SpaceObject> enemies = new LinkedList<SpaceObject>();
    
    /**
     * Target used by launchMissile and compareTo. It may be null, and compareTo then sorts this
     * object after those that have a target.
     */
    protected SpaceObject currentEnemy;
    
    protected boolean shadow;
    
    /**
     * Set to the sprite width in the constructor.
     */
    protected int hitRadius;
    
    protected Mothership mothership;
    
    /**
     * Calculate if this SpaceObject is usable on the render surface
     * 
     * @return true if SpaceObject is visible
     */
    public boolean isVisibleOnScreen() {
        // The bounds are strict, so a centre exactly on an edge, or any centre while width and
        // height are still zero, counts as not visible.
        float centerX = getCenterX();
        float centerY = getCenterY();
        return(centerX > 0 && centerX < width && centerY > 0 && centerY < height);
    }
    
    public SpaceObject(final int id, final int startPosX, final int startPosY,
            final Speed speed, final Bitmap originalBitmap, final int hull, final String name,
            final int shotColor, final boolean collideAble, final float maneuverability) {
        // The bitmap is wrapped once and serves as both original and current image; the box starts
        // at the given position and spans the bitmap's size.
        this.originalBitmap = new BitmapDrawable(originalBitmap);
        this.currentBitmap = this.originalBitmap;
        
        this.hull = hull;
        this.collideAble = collideAble;
        this.name = name;
        this.id = id;
        this.left = startPosX;
        this.top = startPosY;
        this.right = originalBitmap.getWidth() + startPosX;
        this.bottom = originalBitmap.getHeight() + startPosY;
        this.centerXValue = originalBitmap.getWidth() / 2;
        this.centerYValue = originalBitmap.getHeight() / 2;
        this.speed = speed;
        this.shotColor = shotColor;
        this.maneuverability = maneuverability;
        
        // Every object gets a missile weapon, even though missilesAvailable starts at zero.
        this.missile = new Weapon(200);
     
        this.hitRadius = originalBitmap.getWidth();
    }

    @Override
    public void move(final float speedDifferenceX, final float speedDifferenceY) {
        // The base move leaves the position alone. A subclass that overrides move without calling
        // super keeps its angle unchanged and never reloads the missile.
        currentAngle = Calculator.calculateAngle(speed.getSpeedX(), speed.getSpeedY());
        
        missile.load();
    }
    
    public void launchMissile() {
        // A launch needs a loaded weapon and a nonzero stock; the target is whatever currentEnemy
        // holds at that moment, possibly null.
        if(missile.isWeaponReady() && missilesAvailable != 0) {
            missile.fired();
            missilesAvailable--;
            missileLaunchEvent.setShooter(this);
            missileLaunchEvent.setTarget(currentEnemy);
            
            setChanged();
            notifyObservers(missileLaunchEvent);
        }
    }
    
    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setTop(float top) {
        this.top = top;
    }
    
    public Speed getSpeed() {
        return speed;
    }
    
    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    @Override
    public float getCenterX() {
        // The centre comes from left and top only; right and bottom do not affect it.
        return left + centerXValue;
    }

    @Override
    public float getCenterY() {
        return top + centerYValue;
    }

    public int getCurrentAngle() {
        return currentAngle;
    }
    
    public void setCurrentAngle(int currentAngle) {
        this.currentAngle = currentAngle;
    }
    
    public int getHull() {
        return hull;
    }
    
    public LinkedList<SpaceObject> getEnemies() {
        return enemies;
    }
    
    public void setEnemies(LinkedList<SpaceObject> enemies) {
        this.enemies = enemies;
    }
    
    public String getName() {
        return name;
    }
    
    public SpaceObject getCurrentEnemy() {
        return currentEnemy;
    }
    
    public void setCurrentEnemy(SpaceObject currentEnemy) {
        this.currentEnemy = currentEnemy;
    }
    public int getShotColor() {
        return shotColor;
    }
    
    public int getId() {
        return id;
    }
    @Override
    public void draw(final Canvas canvas) {
        // The first draw with an unset size takes the canvas size for all objects.
        if(width == 0) {
            width = canvas.getWidth();
            height = canvas.getHeight();
        }
        int distance;
        float centerX = getCenterX();
        float centerY = getCenterY();
        // An object whose centre is at least one screen width from the screen centre, by
        // Calculator's distance, is not drawn, and neither is its shadow.
        distance = Calculator.calculateDistance((int) centerX, (int) centerY, width/2, height/2);
        
        if(distance < width) {
            if(shadow) {
                canvas.save();
                // The shadow is drawn first, 35 px right of and below the sprite, so the
                // sprite lies over it.
                int shadowPos = 35;
                canvas.rotate(currentAngle, centerX + shadowPos, centerY + shadowPos);
                // The shadow bounds use the shadow bitmap's own, smaller size from the same offset
                // corner.
                shadowBitmap.setBounds((int)left + shadowPos, (int)top + shadowPos, ((int) left + shadowBitmap.getBitmap().getWidth() + shadowPos), ((int) top + shadowBitmap.getBitmap().getHeight() + shadowPos));
                shadowBitmap.draw(canvas);
                canvas.restore();
            }
            // The sprite rotates about its own centre, and save and restore keep that rotation
            // from affecting anything drawn afterwards.
            canvas.save();
            canvas.rotate(currentAngle, centerX, centerY);
            // The bounds use the original bitmap's size even when currentBitmap has been replaced,
            // so a replacement image is fitted to that size.
            currentBitmap.setBounds((int)left, (int)top, ((int) left + originalBitmap.getBitmap().getWidth()), ((int) top + originalBitmap.getBitmap().getHeight()));
            currentBitmap.draw(canvas);
            canvas.restore();
        }
    }
    
    @Override
    public String toString() {
        return name;
    }
   
    public void impact(final SpaceDrawable impactObj) {
        // Missile hits cost 2 to 11 hull points, since nextInt(10) gives 0 to 9, and shots and
        // shock waves cost one. Any other object leaves the hull as it is, but it still triggers
        // destruction if the hull is already zero or below.
        if(impactObj instanceof Missile) {
            hull = hull - (rnd.nextInt(10) + 2);
        } else if(impactObj instanceof Shot || impactObj instanceof ShockWave) {
            hull--;
        }
        if(hull <= 0 && !destroyed) {
            destroyed = true;
            setChanged();
            destroyEvent.setReason(impactObj);
            destroyEvent.setVictim(this);
            notifyObservers(destroyEvent);
        }
    }
    
    @Override
    public int compareTo(final SpaceObject another) {
        // Missiles sort after every other object, then objects without a current enemy. The rest
        // sort by the distance to their current enemy, nearest first.
        int result;
        // Boolean.compare puts false before true, so a non-missile sorts ahead of a missile, and
        // two missiles compare equal.
        if((this instanceof Missile) || another instanceof Missile) {
            result = Boolean.compare(this instanceof Missile, another instanceof Missile);
        } else if(currentEnemy == null || another.currentEnemy == null) {
            // For example, if this object has a target and the other has none, compare(false,
            // true) is -1, so this one sorts first; two objects without targets compare equal.
            result = Boolean.compare(currentEnemy == null, another.currentEnemy == null);
        } else {
            int centerX = (int)getCenterX();
            int centerY = (int)getCenterY();
            // Centres are truncated to int before measuring.
            int currentEnemyDistance = Calculator.calculateDistance(centerX, centerY, (int) currentEnemy.getCenterX(), (int) currentEnemy.getCenterY());
            int anotherEnemyDistance = Calculator.calculateDistance((int) another.getCenterX(), (int) another.getCenterY(), (int) another.currentEnemy.getCenterX(), (int) another.currentEnemy.getCenterY());
            result = Integer.compare(currentEnemyDistance, anotherEnemyDistance);
        }
        return result;
    }

    public Mothership getMothership() {
        return mothership;
    }
    
    public void setMothership(Mothership mothership) {
        this.mothership = mothership;
    }
    
    public boolean isCollideAble() {
        return collideAble;
    }
    
    public int getMissileRange() {
        return missileRange;
    }
    
    public Weapon getMissile() {
        return missile;
    }
    
    public void setMissileRange(int missileRange) {
        this.missileRange = missileRange;
    }
    
    public int getMissilesAvailable() {
        return missilesAvailable;
    }
    
    public void setMissilesAvailable(int missilesAvailable) {
        this.missilesAvailable = missilesAvailable;
    }
   
    public float getManeuverability() {
        return maneuverability;
    }
    
    public static void setWidth(int width) {
        SpaceObject.width = width;
    }
    
    public static void setHeight(int height) {
        SpaceObject.height = height;
    }
    
    public void setCollideAble(boolean collideAble) {
        this.collideAble = collideAble;
    }
    
    /**
     * Moves the box to a new top-left corner and keeps its size from the original bitmap.
     */
    public void setStartPos(float x, float y) {
        this.left = x;
        this.top = y;
        this.right = originalBitmap.getBitmap().getWidth() + x;
        this.bottom = originalBitmap.getBitmap().getHeight() + y;
    }
    
    /**
     * Changes the Speed object given to the constructor in place rather than replacing it.
     */
    public void setStartSpeed(float x, float y) {
        speed.setSpeedX(x);
        speed.setSpeedY(y);
    }
    
    /**
     * Turning the shadow on rebuilds it on every call; turning it off keeps the old bitmap, but
     * draw stops using it.
     */
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        if(shadow) {
            createShadow();
        }
    }
    
    public void createShadow() {
        // Inside this method these locals hide the static screen-size fields.
        int width = originalBitmap.getBitmap().getWidth();
        int height = originalBitmap.getBitmap().getHeight();
        // The shadow is two thirds of the sprite size: a 90 by 60 sprite gives scale factors of
        // about 0.667 and a 60 by 40 shadow.
        float newWidth = originalBitmap.getBitmap().getWidth() / 1.5f;
        float newHeight = originalBitmap.getBitmap().getHeight() / 1.5f;
        // calculate the scale
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.setScale(scaleWidth, scaleHeight);
        // With the matrix, createBitmap returns a scaled, filtered copy, so the original sprite is
        // not altered.
        Bitmap shadow = Bitmap.createBitmap(originalBitmap.getBitmap(), 0, 0, width, height, matrix, true);
        final Canvas c = new Canvas(shadow);
        // SRC_IN keeps the copy's alpha and replaces its colours, so painting the whole canvas
        // dark grey at alpha 100 turns the sprite into a translucent silhouette.
        PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        Paint paintShadow = new Paint();
        paintShadow.setColor(Color.DKGRAY);
        paintShadow.setAlpha(100);
        paintShadow.setXfermode(pdMode);
        c.drawPaint(paintShadow);
        shadowBitmap = new BitmapDrawable(shadow);
        // currentShadowBitmap points at the same drawable, but draw reads shadowBitmap.
        currentShadowBitmap = shadowBitmap;
    }
}
