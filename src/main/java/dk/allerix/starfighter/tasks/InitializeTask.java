/*
 * Builds the game's shared objects on a background thread and then calls prepareRun on the
 * activity. doInBackground stores everything through static setters on StarFighter, finishing with
 * the player. On first run the player is registered with the game service; otherwise it is fetched
 * by its saved token. Any exception in that step is recorded under the last-error preference, and
 * whatever Player object exists at that point is kept. Default options are written once, guarded
 * by the options-set key.
 */
package dk.allerix.starfighter.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Vibrator;

import dk.allerix.starfighter.R;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.model.ObjectPool;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.service.GameService;
import dk.allerix.starfighter.service.GameServiceImpl;
import dk.allerix.starfighter.service.Player;
import dk.allerix.starfighter.util.Checksum;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

public class InitializeTask extends AsyncTask<Void, Integer, Void> {

	/**
	 * Preference flag that limits the location refresh for a player whose code is Unknown to a
	 * single time.
	 */
	private static final String PLAYER_UPDATED = "player_updated";
	/**
	 * Allows up to 25 simultaneous streams on the music stream. The pool is created with the task,
	 * so it exists before doInBackground loads sounds into it.
	 */
	private SoundPool soundPool = new SoundPool( 25, AudioManager.STREAM_MUSIC, 0 );
	private StarFighter starFighter;

	public InitializeTask( StarFighter starFighter ) {
		this.starFighter = starFighter;
	}

	@Override
	protected void onPostExecute( Void result ) {
		// Runs on the UI thread after doInBackground returns, so prepareRun sees every static set
		// there.
		starFighter.prepareRun();
	}

	@Override
	protected Void doInBackground( Void... params ) {
		SharedPreferences settings = starFighter.getSharedPreferences( StarFighter.PREFS_USER_DATA, 0 );
		starFighter.setVolumeControlStream( AudioManager.STREAM_MUSIC );

		GameService gameService = new GameServiceImpl( starFighter );
		StarFighter.setGameService( gameService );

		StarFighter.setSettings( settings );

		// Create vibrator
		StarFighter.setVibrator( (Vibrator)starFighter.getSystemService( Context.VIBRATOR_SERVICE ) );

		// Load sounds into a sound pool
		StarFighter.setSoundPool( soundPool );
		StarFighter.setSoundPoolMap( initSounds() );

		// Initialize object lists
		LinkedList<Integer> shipData = initShipData();
		// The iterator is taken from the same list that setShips stores. A structural change to
		// that list afterwards would make this LinkedList iterator fail fast.
		StarFighter.setListIterator( shipData.listIterator() );
		StarFighter.setShips( shipData );

		// Initialize space factory
		StarFighter.setSpaceFactory( SpaceFactory.getInstance( starFighter ) );

		// Initialize object pool
		ObjectPool objectPool = ObjectPool.getInstance();
		// The activity is handed to the singleton pool before init runs.
		objectPool.setStarFighter( starFighter );
		objectPool.init();
		StarFighter.setObjectPool( objectPool );

		// Initialize geo coder
		StarFighter.setGeoCoder( new Geocoder( starFighter, starFighter.getResources().getConfiguration().locale ) );
		StarFighter.setLocationManager( (LocationManager)starFighter.getSystemService( Context.LOCATION_SERVICE ) );

		// Register player if first time run and update location
		Player player = new Player();
		try {
			String token = settings.getString( StarFighter.PREFS_TOKEN, null );
			// No saved token means first run. The player is located and stamped with the time, the
			// app version code and a checksum, then created remotely. The returned token and a
			// zero unreported-kill count are saved.
			if( token == null ) {
				// TODO: What if we do not get a location?
				starFighter.updateLocation( player );
				long time = Calendar.getInstance().getTimeInMillis();
				player.setTime( time );
				// getPackageInfo throws NameNotFoundException if the package is not found, and
				// that lands in the catch below.
				int version = starFighter.getPackageManager().getPackageInfo( "dk.allerix.starfighter", PackageManager.GET_ACTIVITIES ).versionCode;
				player.setVersion( version );
				player.setChecksum( Checksum.getChecksumParameter( null, time ) );
				UUID newToken = gameService.createPlayer( player );
				player.setToken( newToken );

				SharedPreferences.Editor editor = settings.edit();
				editor.putString( StarFighter.PREFS_TOKEN, newToken.toString() );
				editor.putInt( StarFighter.PREFS_UNREPORTED_KILLS, 0 );
				editor.commit();
			} else {
				player = gameService.getPlayer( UUID.fromString( token ) );
				// Only a player whose code is Unknown gets a location refresh. PLAYER_UPDATED
				// prevents repeats even if the code stays Unknown afterwards.
				if( player.getCode().equals( "Unknown" ) && !settings.getBoolean( PLAYER_UPDATED, false ) ) {
					starFighter.updateLocation( player );
					gameService.updatePlayer( player );
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean( PLAYER_UPDATED, true );
					editor.commit();
				}
			}
		} catch( Exception e ) {
			// Any exception, including a malformed token rejected by UUID.fromString, is stored as
			// the last error instead of stopping startup.
			SharedPreferences.Editor editor = settings.edit();
			editor.putString( StarFighter.PREFS_LAST_ERROR, e.getMessage() );
			editor.commit();
		}
		// This runs even after an exception, so the player may be blank, partly filled, or the
		// fetched one.
		StarFighter.setPlayer( player );

		// Initialize user settings if first time
		if( settings.getString( StarFighter.PREFS_OPTIONS_SET, null ) == null ) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString( StarFighter.PREFS_OPTIONS_SET, "done" );
			editor.putBoolean( StarFighter.PREFS_OPTIONS_ACCELEROMETER_ENABLED, false );
			editor.putBoolean( StarFighter.PREFS_OPTIONS_VIBRATOR_ENABLED, true );
			editor.putBoolean( StarFighter.PREFS_OPTIONS_MUSIC_ENABLED, true );
			editor.putBoolean( StarFighter.PREFS_OPTIONS_SOUND_ENABLED, true );

			editor.commit();
		}

		return null;
	}

	/**
	 * SoundPool.load returns each sound id right away while decoding continues asynchronously, and
	 * every clip gets priority 1.
	 */
	private HashMap<Integer, Integer> initSounds() {
		HashMap<Integer, Integer> soundPoolMap;
		soundPoolMap = new HashMap<Integer, Integer>();
		// Keys are the sound ids callers look up. SOUND_INTRO and SOUND_GAMEOVER are not loaded,
		// and SOUND_OBJECTIVE_COMPLETE and SOUND_INFO both load the ding clip.
		soundPoolMap.put( StarFighter.SOUND_EXPLOSION, soundPool.load( starFighter, R.raw.grenade, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_LASER, soundPool.load( starFighter, R.raw.laser, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_ENEMY_LASER, soundPool.load( starFighter, R.raw.enemy_laser, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_OBJECTIVE_COMPLETE, soundPool.load( starFighter, R.raw.ding, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_SPACESHIP_MISSILE, soundPool.load( starFighter, R.raw.spaceship_missile, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_INFO, soundPool.load( starFighter, R.raw.ding, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_EXPLOSION_HIT, soundPool.load( starFighter, R.raw.hit_explosion, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_MISSILE_LOCK, soundPool.load( starFighter, R.raw.missile_lock, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_MISSILE, soundPool.load( starFighter, R.raw.missile, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_ALERT, soundPool.load( starFighter, R.raw.alert, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_BEEP, soundPool.load( starFighter, R.raw.beep, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_GUN, soundPool.load( starFighter, R.raw.gun, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_SHOCKWAVE, soundPool.load( starFighter, R.raw.shockwave, 1 ) );
		soundPoolMap.put( StarFighter.SOUND_MINE, soundPool.load( starFighter, R.raw.mine, 1 ) );		
		return soundPoolMap;
	}

	/**
	 * The insertion order here is the order in which the shared iterator walks the ship types.
	 */
	private LinkedList<Integer> initShipData() {
		LinkedList<Integer> shipData = new LinkedList<Integer>();
		shipData.add( SpaceFactory.T100 );
		shipData.add( SpaceFactory.T105 );
		shipData.add( SpaceFactory.B100 );
		shipData.add( SpaceFactory.B105 );
		shipData.add( SpaceFactory.ENEMY_ELITE );
		shipData.add( SpaceFactory.ENEMY_TRANSPORT );
		shipData.add( SpaceFactory.AVENGER );
		shipData.add( SpaceFactory.HUNTER );
		shipData.add( SpaceFactory.WARRIOR );
		shipData.add( SpaceFactory.ALLY_TRANSPORT );
		return shipData;
	}
}
