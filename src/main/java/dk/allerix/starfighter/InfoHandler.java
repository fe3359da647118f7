/*
 * Relays each message delivered to this handler's thread to the StarFighter activity's handleInfo
 * method.
 */
package dk.allerix.starfighter;

import android.os.Handler;
import android.os.Message;

public class InfoHandler extends Handler
{

    private StarFighter starFighter;
    
    public InfoHandler(StarFighter starFighter) {
        this.starFighter = starFighter;
    }

    @Override
    public void handleMessage(Message msg) {
        starFighter.handleInfo(msg);
    }

}
