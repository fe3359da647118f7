package dk.allerix.starfighter.model;

/**
 * A Supply is a class simulating the logistical part 
 * of this game. It keeps track of the fuel, repairs,
 * rounds and missiles that are available.
 *
 */

public class Supply {
   
    /** Constant MAX_ROUNDS */
    public static final int MAX_ROUNDS = 1600;
    
    /** Constant MAX_REPAIRS */
    public static final int MAX_REPAIRS = 180;
    
    /** Constant MAX_MISSILES */
    public static final int MAX_MISSILES = 50;
    
    /** Constant MAX_FUEL */
    public static final float MAX_FUEL = 2000;
    
    /** Number of rounds this Supply has available(int) */
    private int rounds = MAX_ROUNDS;
    
    /** Number of repairs this Supply has available(int) */
    private int repairs = MAX_REPAIRS;
    
    /** Number of Missiles this Supply has available(int) */
    private int missiles = MAX_MISSILES;
    
    /** Number of fuel this Supply has available(float) */
    private float fuel = MAX_FUEL;
    

    /**
     * @return whether the fuel could be consumed
     */
    public boolean consumeFuel(float consume_amount) {
        
        boolean result = false;
        
        // The strict > refuses a request that would leave exactly zero. Fuel 10 asked for 10
        // returns false and stays 10.
        if(this.fuel - consume_amount > 0) {
            
            this.fuel -= consume_amount;
            
            result = true;
            
        }
        
        return result;
        
    }
    
    public boolean consumeRepair(int consume_amount) {
        
        boolean result = false;
        
        // consume_amount is not used. Each successful call removes exactly one repair.
        if(this.repairs == 0) {
            
            result = false;
            
        } else {
            
            this.repairs--;
            
            result = true;
            
        }
        
        return result;
        
    }
    
    /**
     * consume_amount is not used. Each successful call removes exactly one missile.
     */
    public boolean consumeMissiles(int consume_amount) {
        
        boolean result = false;
        
        if(this.missiles == 0) {
            
            result = false;
            
        } else {
            
            this.missiles--;
            
            result = true;
            
        }
        
        return result;
        
    }
    
    public boolean consumeRounds(int consume_amount) {
        
        boolean result = false;
        
        // The strict > refuses a request that would leave exactly zero. 5 rounds asked for 5
        // returns false and stays 5.
        if(this.rounds - consume_amount > 0) {
            
            this.rounds -= consume_amount;
            
            result = true;
            
        }
        
        return result;
        
    }
    
    public int getRounds() {
        return this.rounds;
    }
    
    public void setRounds(int rounds) {
        this.rounds = rounds;
    }
    
    public int getRepairs() {
        return this.repairs;
    }
    
    public void setRepairs(int repairs) {
        this.repairs = repairs;
    }
    
    public int getMissiles() {
        return this.missiles;
    }
    
    public void setMissiles(int missiles) {
        this.missiles = missiles;
    }
    
    public float getFuel() {
        return this.fuel;
    }
    
    public void setFuel(float fuel) {
        this.fuel = fuel;
    }
    
}
