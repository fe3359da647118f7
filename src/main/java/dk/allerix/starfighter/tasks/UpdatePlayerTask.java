/*
 * Sends an updated player to the game service in the background behind an Updating dialog. A
 * failure is not shown to the user; its message is saved under the last-error preference instead.
 */
package dk.allerix.starfighter.tasks;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.service.GameService;
import dk.allerix.starfighter.service.Player;

public class UpdatePlayerTask extends AsyncTask<Player, Void, Void> {
	private GameService gameService;
	private SharedPreferences settings;
	private StarFighter starFighter;
	private AlertDialog alert;

	public UpdatePlayerTask( GameService gameService, SharedPreferences settings, StarFighter starFighter ) {
		this.gameService = gameService;
		this.settings = settings;
		this.starFighter = starFighter;
	}

	@Override
	protected void onPreExecute() {
		AlertDialog.Builder builder = new AlertDialog.Builder( starFighter );
		alert = builder.create();
		alert.setMessage( "Updating player info..." );
		alert.show();
	}

	@Override
	protected void onPostExecute( Void result ) {
		// doInBackground swallows exceptions, so this runs and closes the dialog after both
		// success and failure.
		alert.cancel();
	}

	@Override
	protected void onCancelled() {
		alert.cancel();
	}

	@Override
	protected Void doInBackground( Player... player ) {
		try {
			// Only the first player argument is sent.
			gameService.updatePlayer( player[0] );

		} catch (Exception e) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString( StarFighter.PREFS_LAST_ERROR, e.getMessage() );
			editor.commit();
		}
		return null;
	}
}
