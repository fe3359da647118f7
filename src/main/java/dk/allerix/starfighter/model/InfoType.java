package dk.allerix.starfighter.model;

/**
 * Different states for info messages.
 * 
 */
public enum InfoType {
    /**
     * Sent to the handler by name, via toString, under info_type.
     */
    ALERT, NORMAL, OBJECTIVE_COMPLETED, OBJECTIVE_NEW,
}
