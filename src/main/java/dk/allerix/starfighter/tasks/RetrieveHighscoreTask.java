/*
 * Fetches a highscore list for the type string given to execute, showing a Loading dialog
 * meanwhile. It then passes the result to setupHighscoreResult on the UI thread. On a service
 * exception the message is saved as the last error, and null is what setupHighscoreResult
 * receives.
 */
package dk.allerix.starfighter.tasks;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.service.GameService;
import dk.allerix.starfighter.service.HighscoreElement;

import java.util.List;

public class RetrieveHighscoreTask extends AsyncTask<String, Void, List<HighscoreElement> > {
	private GameService gameService;
	private SharedPreferences settings;
	private StarFighter starFighter;
	private AlertDialog alert;

	public RetrieveHighscoreTask( GameService gameService, SharedPreferences settings, StarFighter starFighter ) {
		this.gameService = gameService;
		this.settings = settings;
		this.starFighter = starFighter;
	}

	@Override
	protected void onPreExecute() {
		AlertDialog.Builder builder = new AlertDialog.Builder( starFighter );
		alert = builder.create();
		alert.setMessage( "Loading highscore..." );
		alert.show();
	}

	@Override
	protected void onPostExecute( List<HighscoreElement> result ) {
		// The dialog closes before the result is handed over, whether or not the result is null.
		alert.cancel();
		starFighter.setupHighscoreResult( result );
	}

	@Override
	protected void onCancelled() {
		// A cancelled AsyncTask skips onPostExecute, so no result is delivered in this case.
		alert.cancel();
	}

	@Override
	protected List<HighscoreElement> doInBackground( String... highscoreType ) {
		List<HighscoreElement> highscore = null;
		try {
			// Only the first argument passed to execute is read.
			highscore = gameService.getHighscore( highscoreType[0] );
		} catch ( Exception e ) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString( StarFighter.PREFS_LAST_ERROR, e.getMessage() );
			editor.commit();
		}
		return highscore;
	}
}
