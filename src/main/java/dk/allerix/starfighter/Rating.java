/*
 * Shows a rating prompt and handles its buttons. ask shows the dialog only when the player has a
 * token, more than three plays and no stored asked flag. onClick opens the market page for the
 * positive button, cancels the dialog for any other, and in both cases stores the flag so ask will
 * not show it again.
 */
package dk.allerix.starfighter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import dk.allerix.starfighter.service.Player;

public class Rating implements DialogInterface.OnClickListener {

    /**
     * Preference key whose true value suppresses later rating prompts.
     */
    public static final String ASKED_FOR_RATING = "asked_for_rating";
    private StarFighter starFighter;

    public Rating(StarFighter starFighter) {
        this.starFighter = starFighter;
    }

    public void onClick(DialogInterface dialog, int which) {
        // BUTTON1 is the positive "Rate it!" button set in ask; "No thanks" takes the else branch.
        if (which == DialogInterface.BUTTON1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("market://details?id=dk.allerix.starfighter");
            intent.setData(data);
            starFighter.startActivity(intent);
        } else {
            dialog.cancel();
        }

        // Remember the choice
        SharedPreferences settings = StarFighter.getSettings();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ASKED_FOR_RATING, true);
        editor.commit();
    }

    public void ask() {

        Player player = StarFighter.getPlayer();
        // Example: a player with a token on their fourth play qualifies (4 > 3); at three plays no
        // prompt appears.
        if (player.getToken() != null && player.getPlays() > 3) {
            SharedPreferences settings = StarFighter.getSettings();
            boolean askedForRating = settings.getBoolean(ASKED_FOR_RATING,
                    false);
            if (!askedForRating) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        starFighter);
                builder.setTitle("Dear Gamer!");
                builder
                        .setMessage("I hope you enjoy Star Fighter! You can help me getting it better. Please support this work by rating the game at the Android Market. \n\nThanks in advance!");
                builder.setNegativeButton("No thanks", this);
                builder.setPositiveButton("Rate it!", this);
                AlertDialog ratingDialog = builder.create();
                ratingDialog.show();
            }
        }
    }

}
