/*
 * Stores a two-axis velocity with a cap, and changes one axis at a time, refusing a change only
 * when that axis already moves that way and the total would pass the cap.
 */
package dk.allerix.starfighter.model;

public class Speed {

    protected float speedX;
    protected float speedY;
    protected float maxSpeed;

    public float getSpeedX() {
        return this.speedX;
    }

    public float getSpeedY() {
        return this.speedY;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    public float getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Speed(float speedX, float speedY, float maxSpeed) {
        this.speedX = speedX;
        this.speedY = speedY;
        this.maxSpeed = maxSpeed;
    }

    /**
     * Speed is |speedX| + |speedY|, not Euclidean length; (3, -4) gives 7.
     */
    public float getCurrentSpeed() {

        Float speed = 0f;

        if(this.speedX < 0) {
            speed += this.speedX * -1;
        } else {
            speed += this.speedX;
        }
        if(this.speedY < 0) {
            speed += this.speedY * -1;
        } else {
            speed += this.speedY;
        }

        return speed;

    }

    public void accelerateX(float speedX) {

        // With speedX 3, speedY -2, max 6, accelerateX(2) gives 5 + 2 = 7 > 6 and is skipped; from
        // zero or negative speedX any amount is added.
        if(this.speedX > 0 && (this.getCurrentSpeed() + speedX) > this.maxSpeed) {
            //Do nothing
        } else {
            this.speedX += speedX;
        }

    }

    public void decelerateX(float speedX) {

        // Same test as accelerateX mirrored: -sum - amount < -max means sum + amount > max,
        // checked only while speedX is negative.
        if(this.speedX < 0 && ((this.getCurrentSpeed() * -1) - speedX) < (this.maxSpeed * -1)) {
            //Do nothing
        } else {
            this.speedX -= speedX;
        }

    }

    public void accelerateY(float speedY) {

        if(this.speedY > 0 && (this.getCurrentSpeed() + speedY) > this.maxSpeed) {
            //Do nothing
        } else {
            this.speedY += speedY;
        }

    }

    public void decelerateY(float speedY) {

        if(this.speedY < 0 && ((this.getCurrentSpeed() * -1) - speedY) < (this.maxSpeed * -1)) {
            //Do nothing
        } else {
            this.speedY -= speedY;
        }

    }

}
