/*
 * Chains a fade-out onto an info text's fade-in. When the fade-in ends, it starts a one-second
 * fade from opaque to transparent after a three-second hold, and InfoOutAnimation clears the text
 * once that fade ends.
 */
package dk.allerix.starfighter.animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class InfoInAnimation implements Animation.AnimationListener
{
    private TextView infoTextView;
    
    public InfoInAnimation(TextView infoTextView) {
        this.infoTextView = infoTextView;
    }

    // Called when animation finishes
    public void onAnimationEnd(Animation animation) {
        // Detached so the finished fade-in cannot start this chain a second time.
        animation.setAnimationListener(null);
        
        InfoOutAnimation infoOut = new InfoOutAnimation(infoTextView);
        
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        infoTextView.setAnimation(anim);
        anim.setDuration(1000);
        anim.setStartOffset(3000);
        anim.start();            
        anim.setAnimationListener(infoOut);        
    }
    public void onAnimationRepeat(Animation animation) {}
    public void onAnimationStart(Animation animation) {}
}
