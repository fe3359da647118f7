package dk.allerix.starfighter.model;

import android.os.Bundle;
import android.os.Message;

import dk.allerix.starfighter.StarFighter;

import java.util.LinkedList;

/**
 * InfoContainer that controls the behavior of infos to be displayed on the screen. The container will ensure
 * only one info message is displayed at a time.
 */
public class InfoContainer {

    /**
     * Current list of infos.
     */
    private LinkedList<Info> infos = new LinkedList<Info>();

    /**
     * Add and info to the list.
     * 
     * @param info
     *            Info object to be added.
     */
    public void addInfo(Info info) {
        infos.add(info);
    }

    /**
     * Remove all infos from the container.
     */
    public void clear() {
        infos.clear();
    }

    /**
     * Update the container with one loop.
     */
    public void update() {
        // Only the head of the list is handled per update, so infos are shown one at a time in
        // insertion order.
        if (!infos.isEmpty()) {
            Message msg = new Message();
            Bundle data = new Bundle();
            Info info = infos.get(0);
            // Removal needs exact equality. A time to live of 100 keeps the info for updates at
            // counter 0 to 99.
            if (info.getTimeToLive() == info.getTimeToLiveCounter()) {
                // Send a message to the handler to clear the
                // infos.
                // No infos will be shown.
                data.putBoolean("info_no_entries", true);
                msg.setData(data);
                StarFighter.getHandler().sendMessage(msg);
                infos.remove(info);
            }

            // The text is sent only on an info's first update.
            if (info.getTimeToLiveCounter() == 0) {
                // Send a message to text handler
                data.putString("info_key", info.getText());
                data.putString("info_type", info.getInfoType().toString());
                msg.setData(data);
                StarFighter.getHandler().sendMessage(msg);
            }
            info.move();
        }
    }

}
