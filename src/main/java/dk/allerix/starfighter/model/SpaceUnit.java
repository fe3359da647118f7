/*
 * A combat unit. Each move turns it toward its speed, runs its current state object, reloads its
 * laser and shifts its box by its own speed plus -1.8 times the given speed difference. shoot
 * takes a shot from the shared pool, aims it from the unit's centre at currentEnemy, and announces
 * it through a reused ShootEvent passed to notifyObservers. Each unit owns four state objects that
 * callers switch between with setCurrentState, and a set Indicator adds a green box and label when
 * the unit is drawn.
 */
package dk.allerix.starfighter.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.FloatMath;

import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.events.ShootEvent;
import dk.allerix.starfighter.states.State;
import dk.allerix.starfighter.states.StateEngage;
import dk.allerix.starfighter.states.StateFollow;
import dk.allerix.starfighter.states.StateRetreat;
import dk.allerix.starfighter.states.StateStandGround;
import dk.allerix.starfighter.util.Calculator;

public class SpaceUnit extends SpaceObject {

    private int shootRange;

    private Weapon laser;

    private int rateOfFire;

    private Indicator indicator;

    private ShootEvent shootEvent = new ShootEvent();

    /**
     * Starts as a separate StateEngage instance, not the one returned by getStateEngage.
     */
    private State currentState = new StateEngage();

    private final StateEngage stateEngage;

    private final StateRetreat stateRetreat;

    private final StateStandGround stateStandGround;

    private final StateFollow stateFollow;

    {
        // This runs before the constructor body, giving every unit its own state instances.
        stateEngage = new StateEngage();
        stateRetreat = new StateRetreat();
        stateStandGround = new StateStandGround();
        stateFollow = new StateFollow();
    }

    public SpaceUnit(int id, int startPosX, int startPosY, Speed speed,
            Bitmap originalBitmap, int hull, int rateOfFire, int shootRange,
            String name, int shotColor, boolean collideAble,
            float maneuverability) {
        super(id, startPosX, startPosY, speed, originalBitmap, hull, name,
                shotColor, collideAble, maneuverability);
        this.shootRange = shootRange;
        this.rateOfFire = rateOfFire;
        // The laser's reload is built from rateOfFire.
        this.laser = new Weapon(rateOfFire);
    }

    @Override
    public void move(float speedDifferenceX, float speedDifferenceY) {
        // super.move recomputes the angle from the speed before the state runs.
        super.move(speedDifferenceX, speedDifferenceY);

        // A speed difference of 5 shifts the unit by -9.
        float relativeX = speedDifferenceX * -1.8f;
        float relativeY = speedDifferenceY * -1.8f;

        // Speed is read after the state runs, so any change the state makes to it takes effect in
        // this same step.
        currentState.start(this);
        laser.load();

        float speedX = speed.getSpeedX();
        float speedY = speed.getSpeedY();

        left = left + speedX + relativeX;
        right = right + speedX + relativeX;
        top = top + speedY + relativeY;
        bottom = bottom + speedY + relativeY;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (this.indicator != null) {
            // A new Paint is made on every draw; the box outlines the unit's bounds, and the label
            // sits 15 px above its top.
            Paint boxPaint = new Paint();
            boxPaint.setStyle(Style.STROKE);
            boxPaint.setStrokeWidth(1);
            boxPaint.setColor(Color.GREEN);
            boxPaint.setAntiAlias(true);
            canvas.drawRect(left, top, right, bottom, boxPaint);
            canvas.drawText(this.indicator.getText(), left, top -15, boxPaint);
        }
    }

    @Override
    public void impact(SpaceDrawable impactObj) {
        super.impact(impactObj);
    }

    public void shoot() {
        // currentEnemy must be set whenever the laser is ready; if it is null, reading the enemy's
        // centre throws.
        if (laser.isWeaponReady()) {
            laser.fired();

            // The distances are this unit minus the enemy, so a positive x means the enemy lies to
            // the left.
            float yDistance = getCenterY() - currentEnemy.getCenterY();
            float xDistance = getCenterX() - currentEnemy.getCenterX();

            int angle = Calculator.calculateAngle(xDistance, yDistance);

            float theta = (float) Math.toRadians(angle);
            // The shot segment starts 1 px from the centre along theta and ends 7 px further out.
            // For a negative angle the offsets become -1 and 6.
            int myDistance = 1;

            if (angle < 0) {
                myDistance *= -1;
            }

            float myXStart = getCenterX() + myDistance * FloatMath.cos(theta);
            float myYStart = getCenterY() + myDistance * FloatMath.sin(theta);
            float myXStop = getCenterX() + (myDistance + 7)
                    * FloatMath.cos(theta);
            float myYStop = getCenterY() + (myDistance + 7)
                    * FloatMath.sin(theta);

            if (xDistance < 0) {
                xDistance = xDistance * -1;
            }
            if (yDistance < 0) {
                yDistance = yDistance * -1;
            }
            // Each axis gets a share of the speed in proportion to its distance. If the enemy
            // centre coincides with this one, sum is zero and both shares are NaN.
            float sum = xDistance + yDistance;

            float shootSpeed = 7;
            float pctX = xDistance / sum;
            float pctY = yDistance / sum;

            float currentX = getSpeed().getSpeedX();
            float currentY = getSpeed().getSpeedY();

            float xSpeed;
            float ySpeed;

            // The magnitude of the unit's own speed is added to 7. With dx 30, dy 10 and own speed
            // (2, -1), the shares are 0.75 and 0.25, giving xSpeed (7+2)*0.75 = 6.75 and ySpeed
            // (7+1)*0.25 = 2.
            if (currentX < 0) {
                xSpeed = (shootSpeed + speed.getSpeedX() * -1) * pctX;
            } else {
                xSpeed = (shootSpeed + speed.getSpeedX()) * pctX;
            }
            if (currentY < 0) {
                ySpeed = (shootSpeed + speed.getSpeedY() * -1) * pctY;
            } else {
                ySpeed = (shootSpeed + speed.getSpeedY()) * pctY;
            }

            // The signs point the shot toward the enemy. In the example the enemy is left of and
            // above this unit, so the speeds become -6.75 and -2.
            if (getCenterX() - currentEnemy.getCenterX() > 0) xSpeed = xSpeed * -1;
            if (getCenterY() - currentEnemy.getCenterY() > 0) ySpeed = ySpeed * -1;

            // Pooled shots are reused, so position, speed, lifetime and shooter are all set here.
            // Left/top and right/bottom hold the segment's start and end points.
            Shot shot = StarFighter.getObjectPool().getShot();
            shot.setLeft(myXStart);
            shot.setRight(myXStop);
            shot.setTop(myYStart);
            shot.setBottom(myYStop);
            shot.setSpeedX(xSpeed);
            shot.setSpeedY(ySpeed);
            shot.setTimeToLive(Shot.SHOT_TIME_TO_LIVE);
            shot.setShooter(this);

            // The same event object is refilled on every shot.
            shootEvent.setShooter(this);
            shootEvent.setShot(shot);
            setChanged();
            notifyObservers(shootEvent);
        }
    }

    public int getRateOfFire() {
        return rateOfFire;
    }

    public int getShootRange() {
        return shootRange;
    }

    public StateEngage getStateEngage() {
        return stateEngage;
    }

    public StateRetreat getStateRetreat() {
        return stateRetreat;
    }

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State currentState) {
        this.currentState = currentState;
    }

    public StateFollow getStateFollow() {
        return stateFollow;
    }

    public StateStandGround getStateStandGround() {
        return stateStandGround;
    }

    public Weapon getLaser() {
        return laser;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public Indicator getIndicator() {
        return indicator;
    }
}
