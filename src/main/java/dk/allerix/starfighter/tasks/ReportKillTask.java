/*
 * Sends a kill report to the game service in the background, optionally showing a Saving dialog
 * meanwhile. On success it zeroes the stored unreported-kill count and refreshes the static player
 * using the report's token. On failure it stores the exception message as the last error. Only the
 * first report passed to execute is used.
 */
package dk.allerix.starfighter.tasks;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.service.GameService;
import dk.allerix.starfighter.service.Player;
import dk.allerix.starfighter.service.Report;

public class ReportKillTask extends AsyncTask<Report, Void, Void> {
	private GameService gameService;
	private SharedPreferences settings;
	private StarFighter starFighter;
	private AlertDialog alert;
	private boolean show;

	public ReportKillTask( GameService gameService, SharedPreferences settings, StarFighter starFighter, boolean show ) {
		this.gameService = gameService;
		this.settings = settings;
		this.starFighter = starFighter;
		this.show = show;
	}

	@Override
	protected void onPreExecute() {
		// alert is only created when show is true, and each cancel below is guarded by the same
		// flag so it never touches a null dialog.
		if( show ) {
			AlertDialog.Builder builder = new AlertDialog.Builder( starFighter );
			alert = builder.create();
			alert.setMessage( "Saving..." );
			alert.show();
		}
	}

	@Override
	protected void onPostExecute( Void result ) {
		if( show ) {
			alert.cancel();
		}
	}

	@Override
	protected void onCancelled() {
		if( show ) {
			alert.cancel();
		}
	}

	@Override
	protected Void doInBackground( Report... report ) {
		try {
			// If reporting throws, the unreported count keeps its stored value.
			gameService.reportKills( report[0] );

			// Since the kills have been saved no matter what is next line OK
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt( StarFighter.PREFS_UNREPORTED_KILLS, 0 );
			editor.commit(); 
			
			// If this fetch throws, the reset above has already been committed, and only the last
			// error is recorded.
			Player player = gameService.getPlayer( report[0].getToken() );
			StarFighter.setPlayer( player );
		} catch (Exception e) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString( StarFighter.PREFS_LAST_ERROR, e.getMessage() );
			editor.commit();
		}

		return null;
	}
}
