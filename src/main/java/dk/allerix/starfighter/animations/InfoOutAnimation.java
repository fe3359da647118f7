/*
 * Listens for the end of the info text's fade-out and then empties the TextView, so the message is
 * removed rather than left transparent.
 */
package dk.allerix.starfighter.animations;

import android.view.animation.Animation;
import android.widget.TextView;

public class InfoOutAnimation implements Animation.AnimationListener
{
    private TextView infoTextView;
    
    public InfoOutAnimation(TextView infoTextView) {
        this.infoTextView = infoTextView;
    }
    
    // Called when animation finishes
    public void onAnimationEnd(Animation animation) {
        infoTextView.setText("");
    }
    public void onAnimationRepeat(Animation animation) {}
    public void onAnimationStart(Animation animation) {}
}
