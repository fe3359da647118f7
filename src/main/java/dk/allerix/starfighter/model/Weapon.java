package dk.allerix.starfighter.model;

/**
 * A Weapon class, which can shoot objects in the game.
 *
 */
public class Weapon {
        
    /**
     * Starts at 0, so a new weapon is ready at once.
     */
    private int reloadCounter;
    
    private int rateOfFire;   

    
    /**
     * A constructor
     * 
     * @param rateOfFire The weapons ratio for shooting
     */
    public Weapon(int rateOfFire) {
        
        this.rateOfFire = rateOfFire;
        
    }
    
    /**
     * Check if this weapon is avaiable/loaded.
     * 
     * @return if this weapon is loaded or not
     */
    public boolean isWeaponReady() {
        
        boolean result = false;
        
        if(reloadCounter <= 0) {            
            result = true;                            
        }
        
        return result;
        
    }
    
    /**
     * Load this weapon.
     */
    public void load() {
        
        // Counts down to 0 and stops. After fired(), the weapon is ready again after rateOfFire
        // calls.
        if(reloadCounter > 0) {            
            reloadCounter--;                            
        }
        
    }
    
    /**
     * Notifying this weapon that it has been fired.
     */
    public void fired() {
            
        reloadCounter = rateOfFire;
        
    }    
    
}
