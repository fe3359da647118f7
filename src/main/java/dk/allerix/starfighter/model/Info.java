package dk.allerix.starfighter.model;

/**
 * Simple model info. This object will behave as a container in the InfoContainer object and hold data and
 * properties of the Info. Infos are used to show on screen text based messages to inform the player of the
 * games current progress and status.
 * 
 */
public class Info {

    /**
     * How long the info has been displayed.
     */
    private int timeToLiveCounter;

    /**
     * Information text.
     */
    private String text;

    /**
     * Type of the info.
     */
    private InfoType infoType;

    /**
     * The time to live of the Info.
     */
    private int timeTolive;

    /**
     * Constructor. Set up the info.
     * 
     * @param text
     *            Information text.
     * @param timeToLive
     *            Time the info will be visible on canvas.
     * @param infoType
     *            InfoType describing the text.
     */
    public Info(String text, int timeToLive, InfoType infoType) {
        this.text = text;
        this.infoType = infoType;
        timeTolive = timeToLive;
        // InfoContainer sends the text while the counter is 0 and removes the info once the
        // counter equals its time to live.
        timeToLiveCounter = 0;
    }

    /**
     * Counter to keep track of how long an info is being displayed on the screen.
     */
    public void move() {
        // InfoContainer calls this only for the head info, so only the message being shown ages.
        timeToLiveCounter++;
    }

    /**
     * Get the information text of the info.
     * 
     * @return Text as a String.
     */
    public String getText() {
        return text;
    }

    /**
     * Get time to live of the info.
     * 
     * @return Time to live.
     */
    public int getTimeToLive() {
        return timeTolive;
    }

    /**
     * Get time to live counter of the info.
     * 
     * @return Time to live counter.
     */
    public int getTimeToLiveCounter() {
        return timeToLiveCounter;
    }

    /**
     * Get the type of info that has been set up.
     * 
     * @return Info type.
     */
    public InfoType getInfoType() {
        return infoType;
    }

}
