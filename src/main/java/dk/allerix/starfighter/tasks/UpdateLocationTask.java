/*
 * Runs the activity's updateLocation for one player in the background behind a Please wait dialog,
 * then calls setupRegisterInfo on the UI thread.
 */
package dk.allerix.starfighter.tasks;

import android.app.AlertDialog;
import android.os.AsyncTask;

import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.service.Player;

public class UpdateLocationTask extends AsyncTask<Player, Void, Void> {
	private StarFighter starFighter;
	private AlertDialog alert;

	public UpdateLocationTask( StarFighter starFighter ) {
		this.starFighter = starFighter;
	}

	@Override
	protected void onPreExecute() {
		AlertDialog.Builder builder = new AlertDialog.Builder( starFighter );
		alert = builder.create();
		alert.setMessage( "Please wait..." );
		alert.show();
	}

	@Override
	protected void onPostExecute( Void result ) {
		alert.cancel();
		starFighter.setupRegisterInfo();
	}

	@Override
	protected void onCancelled() {
		alert.cancel();
	}

	@Override
	protected Void doInBackground( Player... player ) {
		// Only the first player argument is used; nothing here catches an exception from
		// updateLocation.
		starFighter.updateLocation( player[0] );
		return null;
	}
}
