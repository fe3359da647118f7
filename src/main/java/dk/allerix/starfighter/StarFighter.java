/*
 * Runs the game's Android activity: on a fresh start it shows a loading layout, and afterwards it
 * shows a menu over a running demo game, with the game itself in an embedded GameView driven by
 * its GameThread. switchView swaps menu screens by inflating one layout into a single container
 * and wiring its buttons back to onClick, where the clicked button's id picks the next screen or
 * the mission to start. Shared objects such as settings, player, sound pool, service and factory
 * live in static fields that the static setters fill and the rest of the class reads. Game events
 * arrive as Bundle-keyed messages through the static handler and reach handleInfo, which updates
 * the objective display and the info panel and keeps a persisted count of unreported kills that
 * reportKills later submits. The lifecycle callbacks go through pause and resume, which do nothing
 * until prepareRun has set gameLoaded.
 */
package dk.allerix.starfighter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import dk.allerix.starfighter.missions.DemoMode;
import dk.allerix.starfighter.missions.MartyrMode;
import dk.allerix.starfighter.missions.TimeTrialMode;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.ObjectPool;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.service.GameService;
import dk.allerix.starfighter.service.HighscoreElement;
import dk.allerix.starfighter.service.Player;
import dk.allerix.starfighter.service.Report;
import dk.allerix.starfighter.tasks.InitializeTask;
import dk.allerix.starfighter.tasks.ReportKillTask;
import dk.allerix.starfighter.tasks.RetrieveHighscoreTask;
import dk.allerix.starfighter.tasks.UpdateLocationTask;
import dk.allerix.starfighter.tasks.UpdatePlayerTask;
import dk.allerix.starfighter.util.Checksum;
import dk.allerix.starfighter.views.GameView;
import dk.allerix.starfighter.views.StatusView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Implements OnClickListener so that every menu button can take the activity itself as its
 * listener, and SensorEventListener so that accelerometer readings are delivered to
 * onSensorChanged once startSensor registers the activity.
 */
public class StarFighter extends Activity implements View.OnClickListener, SensorEventListener {

	public static final int ID_STORY_MODE = 1;

	/**
	 * Type strings for highscore lists. setupHighscore passes them to the retrieval task, and
	 * buildHighscoreHeader and setupHighscoreResult compare against them to pick header text and
	 * column layout.
	 */
	public static final String HIGHSCORE_TYPE_MARTYR = "martyr";
	public static final String HIGHSCORE_TYPE_COLONY = "colony";
	public static final String HIGHSCORE_TYPE_PLAYER = "player";
	public static final String HIGHSCORE_TYPE_TIMETRIAL = "timetrial";
	
	/**
	 * Sound ids used as keys into soundPoolMap by playSound and playGameSound, so each one needs
	 * an entry in that map before it is played.
	 */
	public static final int SOUND_EXPLOSION = 1;
	public static final int SOUND_LASER = 2;
	public static final int SOUND_INTRO = 3;
	public static final int SOUND_ENEMY_LASER = 4;
	public static final int SOUND_OBJECTIVE_COMPLETE = 5;
	public static final int SOUND_SPACESHIP_MISSILE = 6;
	public static final int SOUND_INFO = 7;
	public static final int SOUND_EXPLOSION_HIT = 8;
	public static final int SOUND_MISSILE_LOCK = 9;
	public static final int SOUND_MISSILE = 10;
	public static final int SOUND_ALERT = 11;
	public static final int SOUND_GAMEOVER = 12;
	public static final int SOUND_BEEP = 13;
	public static final int SOUND_GUN = 14;
	public static final int SOUND_SHOCKWAVE = 15;
	public static final int SOUND_MINE = 16;
	
	/**
	 * Music ids accepted by playMusic, each mapped there to a raw resource and a volume.
	 */
	public static final int MUSIC_INTRO = 100;
	public static final int MUSIC_PLANET = 101;
	public static final int MUSIC_SPACE = 102;
	public static final int MUSIC_TRAININGDAY = 103;
	public static final int MUSIC_MARTYR = 104;
	
	/**
	 * Bundle keys carried by messages sent to the info handler; handleInfo checks the presence of
	 * the objective, info, no-entries and kill-report keys to decide what to update.
	 */
	public static final String MSG_LOADING_COMPLETED = "loading_completed";
	public static final String MSG_START_OBJECTIVE = "start_objective";
	public static final String MSG_COMPLETE_OBJECTIVE = "complete_objective";
	public static final String MSG_INFO_TYPE = "info_type";
	public static final String MSG_INFO_KEY = "info_key";
	public static final String MSG_INFO_NO_ENTRIES = "info_no_entries";
	public static final String MSG_KILL_REPORT = "kill_report";
	
	/**
	 * SharedPreferences keys. The options keys hold the user's control and audio choices, and
	 * PREFS_UNREPORTED_KILLS holds kills counted locally until reportKills sends them.
	 */
	public static final String PREFS_TOKEN = "token";
	public static final String PREFS_USER_DATA = "starfighter_user_data";
	public static final String PREFS_LAST_ERROR = "last_error";
	public static final String PREFS_OPTIONS_SET = "options_set";
	public static final String PREFS_OPTIONS_SHOWN = "options_shown";
	public static final String PREFS_OPTIONS_MUSIC_ENABLED = "music_enabled";
	public static final String PREFS_OPTIONS_SOUND_ENABLED = "sound_enabled";
	public static final String PREFS_OPTIONS_VIBRATOR_ENABLED = "vibrator_enabled";
	public static final String PREFS_OPTIONS_ACCELEROMETER_ENABLED = "accelerometer_enabled";
	public static final String PREFS_OPTIONS_TRACKBALL_CLASSIC = "trackball_classic_enabled";
	public static final String PREFS_OPTIONS_ACCELEROMETER_VALUE = "accelerometer_value";
	public static final String PREFS_UNREPORTED_KILLS = "unreported_kills";
	
	/**
	 * Steering modes stored in currentControlMode. startSensor selects the accelerometer mode, and
	 * startGame picks one of the two trackball modes when the accelerometer is disabled.
	 */
	public static final int CONTROL_TRACKBALL_DPAD = 0;
	public static final int CONTROL_ACCELEROMETER = 1;
	public static final int CONTROL_TRACKBALL_CLASSIC = 2;
	
	private static final int MENU_MAIN = Menu.FIRST;
	private static final int MENU_QUIT = Menu.FIRST + 1;
	private static final int MENU_PAUSE = Menu.FIRST + 2;
	private static final int MENU_RESUME = Menu.FIRST + 3;

	
	/**
	 * Created anew in every onCreate with this activity, and exposed through getHandler so other
	 * code can post game messages that end in handleInfo.
	 */
	private static InfoHandler infoHandler;
		
	/**
	 * Taken from the GameView in prepareRun. Key, trackball and touch handlers check it for null,
	 * so input before prepareRun is ignored.
	 */
	private static GameThread gameThread;
	
	/**
	 * Set true only at the end of prepareRun. pause, resume, onResume and reportKills test it so
	 * that they never touch the game view or game state before they exist.
	 */
	private static boolean gameLoaded;
	
	/**
	 * Accelerometer calibration state: onSensorChanged adds up the first 11 tilt readings after
	 * each stopSensor, and from the next reading on it uses their average as the neutral tilt.
	 */
	private static float calibrateValue;
	private static int calibrateCounter;
	private static float sensorStartX;
	/**
	 * Dead zone for accelerometer steering: a tilt whose distance from the neutral value is more
	 * than this steers the ship. setupOptions loads it from preferences and the calibration bar
	 * changes it within 0 to 2.
	 */
	public static float CALIBRATION_VALUE = 0.5f;
	private static ObjectPool objectPool;
	
	private static Geocoder geoCoder;
	private static LocationManager locationManager;
	private static SharedPreferences settings;
	private static GameService gameService;
	private static Player player;
	private static SpaceFactory spaceFactory;
	/**
	 * Ship ids that setShipData walks with listIterator, starting at the first entry when no unit
	 * is shown yet.
	 */
	private static LinkedList<Integer> ships = new LinkedList<Integer>();
	private static ListIterator<Integer> listIterator;
	private static SensorManager sensorManager;
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	
	private static Vibrator vibrator;
	/**
	 * The one MediaPlayer in use. playMusic replaces it, pause pauses it and resume restarts it,
	 * so music continues from where it stopped.
	 */
	private static MediaPlayer mpCurrentPlaying;
	
	private static int currentControlMode;
	
	private static GameView gameView;
	
	private SeekBar calibrationBar;
	private SeekBar speedBar;
	private CheckBox accCheckBox;
	private CheckBox classicCheckBox;
	private StatusView statusView;
	private LinearLayout mainLinearLayout;
	private LinearLayout infoLayout;
	private LinearLayout statusLinearLayout;
	private LinearLayout wrapperLinearLayout;	
	private GradientDrawable backgroundDrawable;
	private GradientDrawable buttonDrawable;
	private GradientDrawable buttonBackDrawable;
	private GradientDrawable personalScoreDrawable;
	private SpaceUnit currentUnit;
	private AdView adView;
	private String highscoreType;
	private TranslateAnimation animSelectionRight;
	private TranslateAnimation animSelectionLeft;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every creation makes a new InfoHandler, so messages posted through getHandler reach the
        // current activity and not one that was destroyed.
        super.onCreate(savedInstanceState);
		
		infoHandler = new InfoHandler(this);

        // No saved state means a fresh start: the loading layout is shown while InitializeTask
        // runs. With saved state, prepareRun is called at once and builds the screen from the
        // static fields already set, such as player and settings, which setupMain reads.
        if (savedInstanceState == null) {
        	setContentView(R.layout.load);
	    	InitializeTask initTask = new InitializeTask(this);
	    	initTask.execute();  
        } else {
        	prepareRun();
        }	   
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }
    
    /**
     * Builds the menu chrome and is called again by every showGameMenu. The four gradient
     * drawables are shared by all buttons that switchView wires, so they must exist before the
     * first switchView call in this method.
     */
    private void setupMain() {
    	mainLinearLayout = (LinearLayout)findViewById(R.id.MainLinearLayout);
    	statusView = (StatusView)findViewById(R.id.StatusView);

		// Six color stops from top to bottom; an alpha of 110 out of 255 keeps the demo game
		// behind the menu visible.
		backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.WHITE,Color.WHITE,Color.DKGRAY,Color.DKGRAY,Color.DKGRAY,Color.WHITE});
		backgroundDrawable.setAlpha(110);
		backgroundDrawable.setDither(true);
		backgroundDrawable.setCornerRadius(8);
		
		buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.LTGRAY,Color.WHITE,Color.parseColor("#800000"),Color.parseColor("#800000"),Color.parseColor("#800000"),Color.LTGRAY});
		buttonDrawable.setStroke(1, Color.RED);
		buttonDrawable.setAlpha(160);
		buttonDrawable.setDither(true);
		buttonDrawable.setCornerRadius(8);

		buttonBackDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.LTGRAY,Color.WHITE,Color.parseColor("#FE0000"),Color.parseColor("#FE0000"),Color.parseColor("#FE0000"),Color.LTGRAY});
		buttonBackDrawable.setStroke(1, Color.RED);
		buttonBackDrawable.setAlpha(160);
		buttonBackDrawable.setDither(true);
		buttonBackDrawable.setCornerRadius(8);
		
		personalScoreDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.LTGRAY,Color.DKGRAY,Color.DKGRAY,Color.DKGRAY,Color.DKGRAY,Color.LTGRAY});
		personalScoreDrawable.setStroke(1, Color.WHITE);
		personalScoreDrawable.setAlpha(150);
		personalScoreDrawable.setDither(true);
		personalScoreDrawable.setCornerRadius(8);
		
		wrapperLinearLayout = (LinearLayout)findViewById(R.id.WrapperLinearLayout);
		wrapperLinearLayout.setBackgroundDrawable(backgroundDrawable);
		
		// Returning players, with one or more plays, land on the personal score screen. New
		// players go straight to the main menu, whose back button switchView hides while plays is
		// 0.
		if(player.getPlays() > 0) {
			switchView(R.layout.game_front);			
		} else {
			switchView(R.layout.main_menu);			
		}
		
		// The info panel lookup comes after switchView and uses the activity's whole view tree, so
		// it finds the panel from the main layout set in prepareRun and not from a menu screen.
		infoLayout = (LinearLayout)findViewById(R.id.InfoLinearLayout);
		infoLayout.setBackgroundDrawable(backgroundDrawable);
		
		statusLinearLayout = (LinearLayout)findViewById(R.id.StatusLinearLayout);

		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f );
		fadeIn .setDuration(550);		

		AlphaAnimation fadeOut = new AlphaAnimation( 1.0f, 0.0f );
		fadeOut.setDuration(550);		
		
		// Slide animations of 400 pixels to the right and left over 550 ms, kept in fields for the
		// activity.
		animSelectionRight = new TranslateAnimation(0, 400, 0, 0);
		animSelectionRight.setDuration(550);		
		animSelectionRight.setInterpolator(new AccelerateInterpolator());
		
		animSelectionLeft = new TranslateAnimation(0, -400, 0, 0);
		animSelectionLeft.setDuration(550);		
		animSelectionLeft.setInterpolator(new AccelerateInterpolator());
    }
    
    /**
     * Does nothing before the game view exists. Otherwise it stops steering, reports the kills
     * with the result shown, and puts the menu back over the demo game.
     */
    public void startMainMenu() {
    	if(gameView != null) {
    		stopSensor();
    		reportKills(true);
    		showGameMenu();
    		// The demo mission runs again behind the menu, as it does in prepareRun when no real
    		// game is in progress.
    		gameThread.startGame(GameThread.MISSION_DEMO);
    		Rating rating = new Rating(this);
    		rating.ask();
    	}
    	
    }
    
    /**
     * Sends the locally counted kills to the game service together with the current mode's result.
     * It does nothing before the game is loaded, without a token, or when the stored count is 0.
     * show is passed on to ReportKillTask: startMainMenu passes true and onDestroy passes false.
     */
    private void reportKills(boolean show) {
		if(gameLoaded && player.getToken() != null) {
			int kills = settings.getInt(PREFS_UNREPORTED_KILLS, 0);
			if(kills != 0) {
				Report report = new Report();
				// The game type always goes in the report. A martyr result or a time-trial result
				// is added only when the current game state is of that mode, and a DemoMode or
				// story state adds neither.
				report.setGameType(GameThread.getGameType());
				if(GameThread.getCurrentGameState() instanceof MartyrMode) {
					MartyrMode martyrMode = (MartyrMode)GameThread.getCurrentGameState();
					report.setMartyrResult(martyrMode.getKillCounter());
				}
				if(GameThread.getCurrentGameState() instanceof TimeTrialMode) {
					TimeTrialMode timeTrialMode = (TimeTrialMode)GameThread.getCurrentGameState();
					report.setTimetrial(timeTrialMode.getElapsedResult());
				}
				report.setKills(kills);
				report.setToken(player.getToken());
				// The checksum is computed from the token text and this same millisecond time, and
				// the report also carries that time, so both values must come from the one
				// Calendar reading.
				long time = Calendar.getInstance().getTimeInMillis();
				report.setTime(time);
				report.setChecksum(Checksum.getChecksumParameter(report.getToken().toString(), time));
			
				// The task gets the settings so it can deal with the stored kill count. Its result
				// comes back on its own schedule, after this method has returned.
				ReportKillTask task = new ReportKillTask(gameService, settings, this, show);
				task.execute(report);
			}
		}
	    
    }
	    	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onClick(View v) {
		
		// Every click first stops accelerometer steering, gives 25 ms of vibration and a beep, and
		// resets the info panel background. Only then does the button id choose the screen or
		// game. startGame turns the sensor back on if the option is enabled.
		stopSensor();
		
		vibrator.vibrate(25);	    	

		playSound(SOUND_BEEP);
		infoLayout.setBackgroundDrawable(backgroundDrawable);

		// The checks below are separate if statements, not a chain. Each one compares against a
		// different button id, so at most one of them runs for any click.
		if(v.getId() == R.id.BtnGameMode) {
			switchView(R.layout.game_menu);			
		}
		
		if(v.getId() == R.id.BtnHighscores) {
			switchView(R.layout.highscore_menu);			
		}
		
		// Back buttons carry the layout id to return to as their tag, set by switchView. An
		// untagged back button goes to the main menu; for example, the game_menu back button has
		// no tag and so leads to main_menu.
		if(v.getId() == R.id.BtnBack) {			
			if(v.getTag() != null) {
				switchView((Integer)v.getTag());
			} else {
				switchView(R.layout.main_menu);							
			}
		}		
		
		if(v.getId() == R.id.BtnMainMenu) {
			switchView(R.layout.main_menu);			
			Rating rating = new Rating(this);
			rating.ask();
		}
			
		if(v.getId() == R.id.BtnHighscoreMartyr) {
			setupHighscore(HIGHSCORE_TYPE_MARTYR);
			switchView(R.layout.highscore);
		}
		
		if(v.getId() == R.id.BtnHighscoreColony) {
			setupHighscore(HIGHSCORE_TYPE_COLONY);
			switchView(R.layout.highscore);
		}
		
		if(v.getId() == R.id.BtnHighscorePlayer) {
			setupHighscore(HIGHSCORE_TYPE_PLAYER);
			switchView(R.layout.highscore);
		}
		
		if(v.getId() == R.id.BtnGameModeMartyr) {
			switchView(R.layout.game_martyr);
		}
		
		if(v.getId() == R.id.BtnGameModeStory) {
			switchView(R.layout.game_story);
		}

		if(v.getId() == R.id.BtnGameModeArcade) {
			switchView(R.layout.game_arcade);
		}		
		
		if(v.getId() == R.id.BtnGameModeMissionSelector) {
			switchView(R.layout.game_mission_selector);			
		}

		// The mission to start comes from the tag that switchView put on the play button, such as
		// MISSION_MARTYR on the martyr screen. The first-run help dialog is requested before the
		// game starts, and its OK button may start the sensor again.
		if(v.getId() == R.id.BtnPlay) {			
			checkFirstGameRun();
			startGame((Integer)v.getTag());
		}
		
		if(v.getId() == R.id.BtnRegister) {
			switchView(R.layout.game_register);
		}
		
		if(v.getId() == R.id.BtnMissionFirstEncounter) {
			startGame(GameThread.MISSION_FIRSTENCOUNTER);
		}
		
		if(v.getId() == R.id.BtnMissionHomeStruggle) {
			startGame(GameThread.MISSION_HOMESTRUGGLE);
		}
		
		if(v.getId() == R.id.BtnMissionPaybackTime) {
			startGame(GameThread.MISSION_PAYBACKTIME);
		}
		
		if(v.getId() == R.id.BtnMissionTrainingDay) {
			startGame(GameThread.MISSION_TRAININGDAY);
		}
				
		if(v.getId() == R.id.BtnOptions) {
			switchView(R.layout.game_options);
		}

		if(v.getId() == R.id.BtnUpdate) {
			updatePlayerInfo();
		}

	}
	
	/**
	 * Replaces whatever screen is shown with the layout toView and wires its buttons. Several
	 * layouts reuse the same ids (BtnBack, BtnPlay), and findViewById searches the whole activity,
	 * which works because removeAllViews leaves only the newly inflated layout in the container.
	 */
	private void switchView(int toView) {
		mainLinearLayout.removeAllViews();
		LayoutInflater factory = LayoutInflater.from(this);
		// The inflated root must be a LinearLayout, otherwise the cast fails.
		LinearLayout toLayoutView = (LinearLayout)factory.inflate(toView, null);		
		mainLinearLayout.addView(toLayoutView);
		
		// A layout id without a case is still shown, but nothing in it is wired, so its buttons do
		// not respond.
		switch(toView) {
			case R.layout.game_arcade: {
				Button btnPlay = (Button)findViewById(R.id.BtnPlay);
				btnPlay.setBackgroundDrawable(buttonDrawable);
				btnPlay.setOnClickListener(this);
				btnPlay.setTag(GameThread.MISSION_CHALLENGE);
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				btnBack.setTag(R.layout.game_menu);
				break;				
			}		
			case R.layout.game_front: {
				setupPersonalScores();
				
				Button btnMainMenu= (Button)findViewById(R.id.BtnMainMenu);
				btnMainMenu.setBackgroundDrawable(buttonBackDrawable);
				btnMainMenu.setOnClickListener(this);
				break;
			}	
			case R.layout.game_martyr: {
				Button btnPlay = (Button)findViewById(R.id.BtnPlay);
				btnPlay.setBackgroundDrawable(buttonDrawable);
				btnPlay.setOnClickListener(this);
				btnPlay.setTag(GameThread.MISSION_MARTYR);
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				btnBack.setTag(R.layout.game_menu);
				break;				
			}		
			case R.layout.game_menu: {
				Button btnGameMenuMartyr= (Button)findViewById(R.id.BtnGameModeMartyr);
				btnGameMenuMartyr.setBackgroundDrawable(buttonDrawable);
				btnGameMenuMartyr.setOnClickListener(this);		

				Button btnGameMenuArcade= (Button)findViewById(R.id.BtnGameModeArcade);
				btnGameMenuArcade.setBackgroundDrawable(buttonDrawable);
				btnGameMenuArcade.setOnClickListener(this);
								
				Button btnGameMenuStory= (Button)findViewById(R.id.BtnGameModeStory);
				btnGameMenuStory.setBackgroundDrawable(buttonDrawable);
				btnGameMenuStory.setOnClickListener(this);
				
				Button btnGameMenuMissionSelector= (Button)findViewById(R.id.BtnGameModeMissionSelector);
				btnGameMenuMissionSelector.setBackgroundDrawable(buttonDrawable);
				btnGameMenuMissionSelector.setOnClickListener(this);

				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				break;
			}
			case R.layout.game_mission_selector: {
				Button btnMissionFirstEncounter= (Button)findViewById(R.id.BtnMissionFirstEncounter);
				btnMissionFirstEncounter.setBackgroundDrawable(buttonDrawable);
				btnMissionFirstEncounter.setOnClickListener(this);		

				Button btnMissionHomeStruggle= (Button)findViewById(R.id.BtnMissionHomeStruggle);
				btnMissionHomeStruggle.setBackgroundDrawable(buttonDrawable);
				btnMissionHomeStruggle.setOnClickListener(this);

				Button btnMissionPaybackTime= (Button)findViewById(R.id.BtnMissionPaybackTime);
				btnMissionPaybackTime.setBackgroundDrawable(buttonDrawable);
				btnMissionPaybackTime.setOnClickListener(this);
				
				Button btnMissionTrainingDay= (Button)findViewById(R.id.BtnMissionTrainingDay);
				btnMissionTrainingDay.setBackgroundDrawable(buttonDrawable);
				btnMissionTrainingDay.setOnClickListener(this);

				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				btnBack.setTag(R.layout.game_menu);
				break;
			}
			case R.layout.game_options: {
				setupOptions();
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				break;
			}
			// Opening the register screen starts a location lookup for the player and fills in the
			// stored name. setupRegisterInfo shows the city and country when the location arrives.
			case R.layout.game_register: {
				if(player != null) {
					UpdateLocationTask locationTask = new UpdateLocationTask(this);
					locationTask.execute(player);
					EditText editText = (EditText)findViewById(R.id.RegisterEditText);
					editText.setText(player.getName());
				}
				
				Button btnUpdate= (Button)findViewById(R.id.BtnUpdate);
				btnUpdate.setBackgroundDrawable(buttonDrawable);
				btnUpdate.setOnClickListener(this);
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				break;
			}
			case R.layout.game_story: {
				Button btnPlay= (Button)findViewById(R.id.BtnPlay);
				btnPlay.setBackgroundDrawable(buttonDrawable);
				btnPlay.setOnClickListener(this);
				btnPlay.setTag(GameThread.MISSION_TRAININGDAY);
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				btnBack.setTag(R.layout.game_menu);
				break;
				
			}	
			case R.layout.game_timetrial: {
				Button btnPlay = (Button)findViewById(R.id.BtnPlay);
				btnPlay.setBackgroundDrawable(buttonDrawable);
				btnPlay.setOnClickListener(this);
				btnPlay.setTag(GameThread.MISSION_TIMETRIAL);
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				btnBack.setTag(R.layout.game_menu);
				break;				
			}			
			case R.layout.highscore: {				
				TextView highscoreText = (TextView)findViewById(R.id.HighscoreHeaderTextView);
				highscoreText.setText(buildHighscoreHeader(highscoreType));
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				btnBack.setTag(R.layout.highscore_menu);
				
				break;
			}		
			case R.layout.highscore_menu: {
				Button btnHighscoreMartyr = (Button)findViewById(R.id.BtnHighscoreMartyr);
				btnHighscoreMartyr.setBackgroundDrawable(buttonDrawable);
				btnHighscoreMartyr.setOnClickListener(this);
				
				Button btnHighscorePlayer= (Button)findViewById(R.id.BtnHighscorePlayer);
				btnHighscorePlayer.setBackgroundDrawable(buttonDrawable);
				btnHighscorePlayer.setOnClickListener(this);
				
				Button btnHighscoreColony = (Button)findViewById(R.id.BtnHighscoreColony);
				btnHighscoreColony.setBackgroundDrawable(buttonDrawable);
				btnHighscoreColony.setOnClickListener(this);
				
				Button btnBack = (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				break;
			}
				
			case R.layout.main_menu: {
				
				Button btnMainMenuGame= (Button)findViewById(R.id.BtnGameMode);
				btnMainMenuGame.setBackgroundDrawable(buttonDrawable);
				btnMainMenuGame.setOnClickListener(this);
								
				Button btnMainMenuHighscores = (Button)findViewById(R.id.BtnHighscores);
				btnMainMenuHighscores.setBackgroundDrawable(buttonDrawable);
				btnMainMenuHighscores.setOnClickListener(this);
				
				Button btnMainMenuOptions= (Button)findViewById(R.id.BtnOptions);
				btnMainMenuOptions.setBackgroundDrawable(buttonDrawable);
				btnMainMenuOptions.setOnClickListener(this);

				Button btnMainMenuRegister= (Button)findViewById(R.id.BtnRegister);
				btnMainMenuRegister.setBackgroundDrawable(buttonDrawable);
				btnMainMenuRegister.setOnClickListener(this);

				Button btnBack= (Button)findViewById(R.id.BtnBack);
				btnBack.setBackgroundDrawable(buttonBackDrawable);
				btnBack.setOnClickListener(this);
				// Back from the main menu goes to the personal score screen, which only exists for
				// players who have played, so the button is hidden when plays is 0.
				btnBack.setTag(R.layout.game_front);
				
				if(player.getPlays() == 0) {
					btnBack.setVisibility(View.INVISIBLE);
				}
				
				break;
			}
			  
		}		
		
	}
	
	/**
	 * Fills the personal score table on game_front from the player's stored martyr kills and
	 * ranking and total kills and ranking, and does nothing when there is no player.
	 */
	private void setupPersonalScores() {
		if(player != null) {
			TableLayout tablePersonalScore = (TableLayout)findViewById(R.id.PersonalScoreTable); 
			tablePersonalScore.setBackgroundDrawable(personalScoreDrawable);
			
			TextView martyrScore = (TextView)findViewById(R.id.PersonalMartyrScoreText);
			martyrScore.setText(String.valueOf(player.getMartyrKills()));

			TextView martyrRanking = (TextView)findViewById(R.id.PersonalMartyrRankingText);
			martyrRanking.setText(String.valueOf(player.getMartyrRanking()));
			
			TextView totalScore = (TextView)findViewById(R.id.PersonalTotalKillScoreText);
			totalScore.setText(String.valueOf(player.getKills()));
			
			TextView totalRanking = (TextView)findViewById(R.id.PersonalRankingText);
			totalRanking.setText(String.valueOf(player.getTotalRanking()));
		}
		
	}

	/**
	 * Sends the name typed on the register screen together with the app version code and a
	 * checksum to the game service. Without a token nothing is sent and the typed name is not
	 * stored on the player.
	 */
	private void updatePlayerInfo() {
		if(player.getToken() != null) {
			EditText editText = (EditText)findViewById(R.id.RegisterEditText);
			Editable text = editText.getText();
			player.setName(text.toString().trim());		
			
			// The version stays 0 when the package lookup fails; the exception is printed and the
			// update still goes ahead.
			int version = 0;
			try {
				version = getPackageManager().getPackageInfo("dk.allerix.starfighter", PackageManager.GET_ACTIVITIES).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			player.setVersion(version);
			// As in reportKills, the checksum and the time sent with it come from the same
			// millisecond reading.
			long time = Calendar.getInstance().getTimeInMillis();
			player.setTime(time);
			player.setChecksum(Checksum.getChecksumParameter(player.getToken().toString(), time));			
			
			UpdatePlayerTask updateTask = new UpdatePlayerTask(gameService, settings, this);
			updateTask.execute(player);			
		}
	}	
	
	/**
	 * Binds the option controls to preferences: each change is committed at once, so leaving the
	 * screen needs no save step. The calibration bar is enabled only while the accelerometer box
	 * is checked.
	 */
	private void setupOptions() {
		classicCheckBox = (CheckBox)findViewById(R.id.TrackballClassicCheckBox);		
		// When nothing is stored, both check boxes show unchecked here, since the default in this
		// method is false.
		boolean classicEnabled = settings.getBoolean(PREFS_OPTIONS_TRACKBALL_CLASSIC, false);
		classicCheckBox.setChecked(classicEnabled);
		classicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(PREFS_OPTIONS_TRACKBALL_CLASSIC, classicCheckBox.isChecked());
				editor.commit();
			}
		});
		
		accCheckBox = (CheckBox)findViewById(R.id.AccelerometerCheckBox);
		calibrationBar = (SeekBar)findViewById(R.id.SeekBar01);
		boolean accEnabled = settings.getBoolean(PREFS_OPTIONS_ACCELEROMETER_ENABLED, false);
		accCheckBox.setChecked(accEnabled);
		// The calibration bar's enabled state follows the check box as it changes, and once more
		// below for the stored value when the screen opens.
		accCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				calibrationBar.setEnabled(isChecked);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean(PREFS_OPTIONS_ACCELEROMETER_ENABLED, accCheckBox.isChecked());
				editor.commit();
			}
		});
		calibrationBar.setEnabled(accEnabled);
		// A stored threshold replaces the current one; without a stored value the current
		// CALIBRATION_VALUE stays, which starts at 0.5.
		CALIBRATION_VALUE = settings.getFloat(PREFS_OPTIONS_ACCELEROMETER_VALUE, CALIBRATION_VALUE);	
		// Maps the threshold in 0 to 2 onto the bar in reverse, so a lower threshold shows as more
		// progress. For example, 0.5 gives 100 - 25 = 75, and 2.0 gives 0.
		calibrationBar.setProgress(100 - (int)((CALIBRATION_VALUE / 2f) * 100));
		calibrationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Inverse of the mapping above: progress 75 gives (100 - 75) * 2 / 100 = 0.5,
				// progress 100 gives 0 and progress 0 gives 2.0. Only the final position is saved,
				// when the drag ends.
				CALIBRATION_VALUE = (100 - seekBar.getProgress()) * 2.0f / 100;
				SharedPreferences.Editor editor = settings.edit();
				editor.putFloat(PREFS_OPTIONS_ACCELEROMETER_VALUE, CALIBRATION_VALUE);
				editor.commit();	
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
	}
	
	

	/**
	 * Shows the controls help once per install. The shown flag is committed right after show,
	 * before OK is pressed, so closing the dialog any other way still counts as shown. Because the
	 * dialog does not block, startGame runs straight after this method returns.
	 */
	private void checkFirstGameRun() {
		boolean optionsShown = settings.getBoolean(PREFS_OPTIONS_SHOWN, false);
		if(!optionsShown) {
		    AlertDialog.Builder alert = new AlertDialog.Builder(this);
		    // Here the accelerometer counts as enabled when the preference was never stored,
		    // because the default is true.
		    alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					boolean acc = settings.getBoolean(PREFS_OPTIONS_ACCELEROMETER_ENABLED, true);
					if(acc) startSensor();
				}
		    });
		    AlertDialog dialog = alert.create();
		    dialog.setMessage("Use TRACKBALL or DPAD to steer left and right. Fire your primary weapon using TRACKBALL or DPAD center, or use the onscreen button. \n\nYou can also use the accelerometer to navigate - or use the TRACKBALL classic mode." + 
		    		"This can be changed in the options menu. ");
		    dialog.show();
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(PREFS_OPTIONS_SHOWN, true);
			editor.commit();
		}		
	}

	/**
	 * Any type other than colony, martyr or player gets the time-trial header; a null type would
	 * throw on equals.
	 */
	private String buildHighscoreHeader(String highscoreType) {
		return	highscoreType.equals(HIGHSCORE_TYPE_COLONY) ? "GREATEST COLONIES" : 
				highscoreType.equals(HIGHSCORE_TYPE_MARTYR) ? "GREATEST MARTYRS" :
				highscoreType.equals(HIGHSCORE_TYPE_PLAYER) ? "TOP ACES" : "TIME TRIAL";
	}

	/**
	 * The type is stored before the request because the highscore header built in switchView and
	 * the columns built in setupHighscoreResult both read highscoreType.
	 */
	private void setupHighscore(String type) {
		highscoreType = type;
		RetrieveHighscoreTask highscoreTask = new RetrieveHighscoreTask(gameService, settings, this);
		highscoreTask.execute(type);
	}
		
	/**
	 * A null list means loading failed and only a message is shown. For player, martyr and
	 * time-trial lists each element holds name, country and score at indexes 0 to 2. Colony lists
	 * hold colony and kills at indexes 0 and 1. A list that arrives after the highscore view was
	 * left is dropped.
	 */
	public void setupHighscoreResult(List<HighscoreElement> highscore) {
		LinearLayout highscoreLayout = (LinearLayout) findViewById(R.id.HighScorePlaceholder);
		if(highscoreLayout == null) return;

		// On success the placeholder is cleared first, so a second result does not add rows below
		// the first one.
		if(highscore != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);   		

			highscoreLayout.removeAllViews();
			// The position counter keeps running from the real entries into the padding rows, so a
			// list of 20 entries shows positions 1 to 20 followed by dashed rows 21 to 25.
			int counter = 1;
			LinearLayout header = new LinearLayout(this);
			header.setLayoutParams(params);
	 		header.setOrientation(LinearLayout.HORIZONTAL);
	 		
	 		TextView txtHeadPos = new TextView(this);
			txtHeadPos.setLayoutParams(params);
			txtHeadPos.setText("");
			txtHeadPos.setTextSize(12);
			txtHeadPos.setTypeface(Typeface.DEFAULT_BOLD);
			txtHeadPos.setWidth(30);
	        txtHeadPos.setTextColor(Color.WHITE);
			header.addView(txtHeadPos);
	 		
			// Name columns appear for player, martyr and time-trial lists only; colony lists have
			// no name column, and their second header reads COLONY.
			if(highscoreType.equals(HIGHSCORE_TYPE_PLAYER) || highscoreType.equals(HIGHSCORE_TYPE_MARTYR) || highscoreType.equals(HIGHSCORE_TYPE_TIMETRIAL)) {
		 		TextView txtHeadName = new TextView(this);
				txtHeadName.setLayoutParams(params);
				txtHeadName.setText("NAME");
				txtHeadName.setTextSize(12);
				txtHeadName.setTypeface(Typeface.DEFAULT_BOLD);
				txtHeadName.setWidth(100);
		        txtHeadName.setTextColor(Color.WHITE);
				header.addView(txtHeadName);
			}
			
	 		TextView txtHeadCountry = new TextView(this);
	 		txtHeadCountry.setLayoutParams(params);
	 		if(highscoreType.equals(HIGHSCORE_TYPE_MARTYR) || highscoreType.equals(HIGHSCORE_TYPE_PLAYER) || highscoreType.equals(HIGHSCORE_TYPE_TIMETRIAL)) {
	 			txtHeadCountry.setText("COUNTRY");		 			
	 		} else {
	 			txtHeadCountry.setText("COLONY");
	 		}
	 		txtHeadCountry.setTextSize(12);
	 		txtHeadCountry.setTypeface(Typeface.DEFAULT_BOLD);
	 		txtHeadCountry.setWidth(100);
	        txtHeadCountry.setTextColor(Color.WHITE);
			header.addView(txtHeadCountry);
			
	 		TextView txtHeadKills = new TextView(this);
	 		txtHeadKills.setLayoutParams(params);
	 		if(highscoreType.equals(HIGHSCORE_TYPE_TIMETRIAL)) {
	 			txtHeadKills.setText("TIME");
	 		} else {
	 			txtHeadKills.setText("KILLS");
	 		}
	 		txtHeadKills.setTextSize(12);
	 		txtHeadKills.setTypeface(Typeface.DEFAULT_BOLD);
	 		txtHeadKills.setWidth(75);
	 		txtHeadKills.setGravity(Gravity.RIGHT);
	        txtHeadKills.setTextColor(Color.WHITE);
			header.addView(txtHeadKills);
	 		
			highscoreLayout.addView(header);
			
			// Each entry becomes a row of position, first element, then for player, martyr and
			// time-trial lists the element at index 1, and last the score element. The score is
			// shown with String.valueOf, so it need not be text, while the other shown elements
			// are cast to CharSequence.
			for (HighscoreElement element : highscore) {
				LinearLayout layout = new LinearLayout(this);
				layout.setLayoutParams(params);
		 		layout.setOrientation(LinearLayout.HORIZONTAL);

		 		TextView posTxt = new TextView(this);
				posTxt.setLayoutParams(params);
				posTxt.setText(counter + ". ");
				posTxt.setTextSize(12);
				posTxt.setTypeface(Typeface.DEFAULT_BOLD);
				posTxt.setWidth(30);
		 		posTxt.setGravity(Gravity.LEFT);
				layout.addView(posTxt);
			
				TextView txt = new TextView(this);
				txt.setLayoutParams(params);
				txt.setText((CharSequence) element.getElements().get(0));
				txt.setTextSize(12);
				txt.setTypeface(Typeface.DEFAULT_BOLD);
				txt.setWidth(120);
				layout.addView(txt);
				
				if(highscoreType.equals(HIGHSCORE_TYPE_PLAYER) || highscoreType.equals(HIGHSCORE_TYPE_MARTYR) || highscoreType.equals(HIGHSCORE_TYPE_TIMETRIAL)) {
					TextView txtCountry = new TextView(this);
					txtCountry.setLayoutParams(params);
			 		if(highscoreType.equals(HIGHSCORE_TYPE_MARTYR) || highscoreType.equals(HIGHSCORE_TYPE_PLAYER) || highscoreType.equals(HIGHSCORE_TYPE_TIMETRIAL)) {
			 			txtCountry.setText((CharSequence) element.getElements().get(1));		 			
			 		} else {
			 			txtCountry.setText((CharSequence) element.getElements().get(0));
			 		}
			 		txtCountry.setTextSize(12);
			 		txtCountry.setTypeface(Typeface.DEFAULT_BOLD);
			 		txtCountry.setWidth(100);
					layout.addView(txtCountry);
				}
				
				// The score is at index 2 for lists with names and at index 1 for colony lists,
				// matching the layouts described above.
				TextView txtKills = new TextView(this);
				if(highscoreType.equals(HIGHSCORE_TYPE_PLAYER) || highscoreType.equals(HIGHSCORE_TYPE_MARTYR) || highscoreType.equals(HIGHSCORE_TYPE_TIMETRIAL)) {
					txtKills.setText(String.valueOf(element.getElements().get(2)));
				} else {
					txtKills.setText(String.valueOf(element.getElements().get(1)));		
				}				
		 		txtKills.setWidth(75);
		 		txtKills.setGravity(Gravity.RIGHT);
				txtKills.setLayoutParams(params);
				txtKills.setTextSize(12);
				txtKills.setTypeface(Typeface.DEFAULT_BOLD);
				
				layout.addView(txtKills);				
	
				highscoreLayout.addView(layout);
				counter++;
			}
			
			// pad short lists with placeholder rows
			if(highscore.size() < 25) {
				// Lists shorter than 25 are padded to 25 rows; lists of 25 or more are shown in
				// full with no padding. Padding rows for lists with names get an extra dashed
				// column so that they line up with the real rows.
				int rowsToAdd = 25 - highscore.size();
				for (int i=0;i<rowsToAdd;i++) {
					LinearLayout layout = new LinearLayout(this);
					layout.setLayoutParams(params);
			 		layout.setOrientation(LinearLayout.HORIZONTAL);

			 		TextView posTxt = new TextView(this);
					posTxt.setLayoutParams(params);
					posTxt.setText(counter + ". ");
					posTxt.setTextSize(12);
					posTxt.setTypeface(Typeface.DEFAULT_BOLD);
					posTxt.setWidth(30);
			 		posTxt.setGravity(Gravity.LEFT);
					layout.addView(posTxt);

					if(highscoreType.equals(HIGHSCORE_TYPE_MARTYR) || highscoreType.equals(HIGHSCORE_TYPE_PLAYER) || highscoreType.equals(HIGHSCORE_TYPE_TIMETRIAL)) {
						TextView txt = new TextView(this);
						txt.setLayoutParams(params);
						txt.setText("---------------");
						txt.setTextSize(12);
						txt.setTypeface(Typeface.DEFAULT_BOLD);
						txt.setWidth(100);
						layout.addView(txt);
					}
						
					TextView txt = new TextView(this);
					txt.setLayoutParams(params);
					txt.setText("---------------");
					txt.setTextSize(12);
					txt.setTypeface(Typeface.DEFAULT_BOLD);
					txt.setWidth(120);
					layout.addView(txt);
					
					TextView txtKills = new TextView(this);
					txtKills.setLayoutParams(params);
					txtKills.setText("-----");
					txtKills.setTextSize(12);
					txtKills.setTypeface(Typeface.DEFAULT_BOLD);
					txtKills.setWidth(75);
			 		txtKills.setGravity(Gravity.RIGHT);
										
					layout.addView(txtKills);				
		
					highscoreLayout.addView(layout);
					counter++;
				}	
			}
			
		} else {
			// On failure the message is added without removing what the placeholder already holds.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			TextView txt = new TextView(this);
			txt.setLayoutParams(params);
			txt.setGravity(Gravity.CENTER);
			txt.setText("Failed to load highscore...");
			highscoreLayout.addView(txt);
		}
	}

	/**
	 * Static so that code without a reference to the activity can post messages; it returns the
	 * handler from the most recent onCreate and is null before the first one.
	 */
	public static Handler getHandler() {
		return infoHandler;
	}
	
	/**
	 * Objective start and completion change the status view in every mode, demo included. The info
	 * panel and kill counting are skipped while the demo runs, so demo kills never reach the
	 * unreported count.
	 */
	public void handleInfo(Message msg) {
		if(msg.getData().containsKey(MSG_START_OBJECTIVE)) {
			if(statusView != null) {
				statusView.setObjective(msg.getData().getString(MSG_START_OBJECTIVE));
				statusView.invalidate();
			}	
		}
		
		if(msg.getData().containsKey(MSG_COMPLETE_OBJECTIVE)) {
			if(statusView != null) {
				statusView.setObjective(null);
				statusView.invalidate();
			}		
		}

		// Only one of no-entries, info text and kill report is handled per message, checked in
		// that order.
		if(!(GameThread.getCurrentGameState() instanceof DemoMode)) {
			if(msg.getData().containsKey(MSG_INFO_NO_ENTRIES)) {
				infoLayout.setVisibility(View.INVISIBLE);
			} else if (msg.getData().containsKey(MSG_INFO_KEY)) {			
				infoLayout.setVisibility(View.VISIBLE);
				TextView infoTextView = (TextView)findViewById(R.id.InfoTextView);
				infoTextView.setText(msg.getData().getString(MSG_INFO_KEY));
				String infoType = msg.getData().getString(MSG_INFO_TYPE);
				// The type string must be the exact name of an InfoType constant; otherwise
				// valueOf throws. Alerts show red, normal text white, and new or completed
				// objectives green.
				InfoType inf = InfoType.valueOf(infoType);
				switch(inf) {
					case ALERT: infoTextView.setTextColor(Color.RED); break;
					case NORMAL: infoTextView.setTextColor(Color.WHITE); break;
					case OBJECTIVE_COMPLETED: infoTextView.setTextColor(Color.GREEN); break;
					case OBJECTIVE_NEW: infoTextView.setTextColor(Color.GREEN); break;
				}
			} else if(msg.getData().containsKey(MSG_KILL_REPORT)) {
				// persist kills locally
				int kills = settings.getInt(PREFS_UNREPORTED_KILLS, 0);
				kills++;
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt(PREFS_UNREPORTED_KILLS, kills);
				editor.commit();
				
				// In martyr mode the kill also counts toward the mode's own counter, which
				// reportKills later sends as the martyr result.
				if(GameThread.getCurrentGameState() instanceof MartyrMode) {
					MartyrMode martyrMode = (MartyrMode)GameThread.getCurrentGameState();
					martyrMode.addKill();
				}
			}
		}	
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
		pause();
		reportKills(false);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    pause();
	}
	
	/**
	 * Shows the game view that pause() hid, unless prepareRun has not finished yet.
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    if(gameLoaded) {
	    	resume();
	    	gameView.setVisible(true);
	    }
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    pause();
	}
	
	/**
	 * Pauses music, stops sensor steering, puts the game thread in PAUSE mode and hides the game
	 * view. Before prepareRun has finished, it does nothing.
	 */
	private void pause() {
		if(gameLoaded) {
			if(mpCurrentPlaying != null) {
				mpCurrentPlaying.pause();
			}
		
		    stopSensor();
		    // The mode is set through a static method, so this pauses the game thread's shared
		    // state whichever view instance is current.
		    GameThread.setMode(GameThread.PAUSE);
		    gameView.setVisible(false);
		}
	}
	
	/**
	 * Music goes on from where pause() left it, on the player kept from the last playMusic call.
	 */
	private void resume() {	    
	    // Accelerometer steering restarts here when the option was never stored, since the default
	    // is true.
	    if(settings.getBoolean(PREFS_OPTIONS_ACCELEROMETER_ENABLED, true)) {
	    	startSensor();
	    }	    
		if(mpCurrentPlaying != null) {
			mpCurrentPlaying.start();
		}
		// Only the demo is set back to RUNNING, so a real game stays in PAUSE mode after resume,
		// and prepareRun calls resume with the menu already hidden.
		if(GameThread.getCurrentGameState() instanceof DemoMode) {
			GameThread.setMode(GameThread.RUNNING);
		}		
	}
	
	 
	/**
	 * Builds the main screen and embeds the game view. If a non-demo game state already exists,
	 * that game resumes with the menu hidden. Otherwise the menu is shown over the demo game.
	 */
	public void prepareRun() {
		// Setting the main layout before setupMain is needed because setupMain looks up the menu
		// container, status view and wrapper in it.
		setContentView(R.layout.main);
	    setupMain();
		
    	LinearLayout gamePlaceholder = (LinearLayout)findViewById(R.id.GamePlaceholder);
    	gameView = (GameView)LayoutInflater.from(this).inflate(R.layout.game, null);
	    gamePlaceholder.removeAllViews();
	    gamePlaceholder.addView(gameView);	    
	    gameThread = gameView.getThread();
	    // The game thread takes the display size in pixels through static setters before any
	    // mission is started below.
	    Display display = getWindowManager().getDefaultDisplay(); 
	    GameThread.setWidth(display.getWidth());
	    GameThread.setHeight(display.getHeight());
	    // A state left from before, such as a martyr game running when the activity was recreated,
	    // continues behind the status bar; a missing state or a demo shows the menu and restarts
	    // the demo.
	    if(GameThread.getCurrentGameState() != null && !(GameThread.getCurrentGameState() instanceof DemoMode)) {
	    	hideGameMenu();
	    	resume();
	    } else {
 	    	showGameMenu();
	    	gameThread.startGame(GameThread.MISSION_DEMO);
	    }
	    gameView.setVisible(true);
	    // Set last, so pause, resume and reportKills stay inactive until the game view, thread and
	    // menu are all in place.
	    gameLoaded = true;
	}

	/**
	 * The menu layers become invisible while still taking up their space; the status bar shows
	 * over the game.
	 */
	private void hideGameMenu() {
		mainLinearLayout.setVisibility(View.INVISIBLE);
		wrapperLinearLayout.setVisibility(View.INVISIBLE);
		statusLinearLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Status and info panels are set to GONE, so they take no space while the menu is shown.
	 * setupMain rebuilds the drawables and picks the front or main screen again, and a new ad view
	 * is added every time.
	 */
	private void showGameMenu() {
		statusLinearLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		mainLinearLayout.setVisibility(View.VISIBLE);
		wrapperLinearLayout.setVisibility(View.VISIBLE);
	    setupMain();
	    setupAd();
	}

	/**
	 * Any ad view already in the wrapper is removed before a newly inflated one is added, so
	 * repeated showGameMenu calls keep at most one view with that id.
	 */
	private void setupAd() {
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout wrapperLayout = (LinearLayout)findViewById(R.id.WrapperLinearLayout);
		// remove reference
	    adView = (AdView)findViewById(R.id.ad);
	    if(adView != null) wrapperLayout.removeView(adView);
	    // create anew
	    adView = (AdView)factory.inflate(R.layout.ad, null);
		wrapperLayout.addView(adView);		
	}
	
	/**
	 * Returns the player's country, or Unknown when no player is set.
	 */
	public String getColonyName() {
		String country = "Unknown";
		if(player != null) {
			country = player.getCountry();
		}
		return country;
	}
	
	/**
	 * Menu sound at half volume on both channels, priority 1, played once at normal rate. The
	 * sound id must be in soundPoolMap, otherwise unboxing the missing value throws.
	 */
	public void playSound(int sound) {
		float streamVolume = 0.5f;
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, 0, 1f);
	}
	
	/**
	 * The previous player is stopped and released. music must be one of the MUSIC_ constants.
	 */
	public void playMusic(int music) {
		if (mpCurrentPlaying != null) {
			mpCurrentPlaying.stop();
			mpCurrentPlaying.release();
		}
		// Each track has its own volume; a value outside the MUSIC_ constants creates no new
		// player.
		switch (music) {
			case MUSIC_INTRO:
				mpCurrentPlaying = MediaPlayer.create(this, R.raw.intro);
				mpCurrentPlaying.setVolume(0.4f, 0.4f);
				break;
			case MUSIC_PLANET:
				mpCurrentPlaying = MediaPlayer.create(this, R.raw.ingame_music_planet);
				mpCurrentPlaying.setVolume(4.9f, 4.9f);
				break;
			case MUSIC_TRAININGDAY:
				mpCurrentPlaying = MediaPlayer.create(this, R.raw.trainingday_music);
				mpCurrentPlaying.setVolume(3f, 3f);
				break;
			case MUSIC_SPACE:
				mpCurrentPlaying = MediaPlayer.create(this, R.raw.ingame_music);
				mpCurrentPlaying.setVolume(3.6f, 3.6f);
				break;
			case MUSIC_MARTYR:
				mpCurrentPlaying = MediaPlayer.create(this, R.raw.martyr_music);
				mpCurrentPlaying.setVolume(0.6f, 0.6f);
				break;
		}		
		// Every track loops until the next playMusic call stops and releases it.
		mpCurrentPlaying.setLooping(true);
		mpCurrentPlaying.start();
	}
	
	/**
	 * In-game sound effects at a tenth of full volume, kept silent while the demo runs behind the
	 * menu so it makes no noise.
	 */
	public void playGameSound(int sound) {
		if(!(GameThread.getCurrentGameState() instanceof DemoMode)) {
		    float streamVolume = 0.1f;
			soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, 0, 1f);
		}
	}

    /**
     * Fills the ship data screen for currentUnit, first creating a unit from the first id in ships
     * when none is shown. The ship's stats are shown as percentages of the factory's maximum
     * values.
     */
    private void setShipData() {
		if(currentUnit == null) {
			listIterator = ships.listIterator();
	   		currentUnit = (SpaceUnit)SpaceFactory.create(listIterator.next());		
		}
		
		TextView txtOrigin = (TextView)findViewById(R.id.ShipDataOriginTextView);
		TextView txtClass = (TextView)findViewById(R.id.ShipDataClassTextView);
		TextView txtModel = (TextView)findViewById(R.id.ShipDataModelTextView);
		TextView txtLaserRange = (TextView)findViewById(R.id.ShipDataLaserRangeTextView);
		TextView txtMissileCapacity = (TextView)findViewById(R.id.ShipDataMissileCapacityTextView);
		TextView txtSpeed = (TextView)findViewById(R.id.ShipDataMaxSpeedTextView);
		TextView txtManeuverability = (TextView)findViewById(R.id.ShipDataManeuverabilityTextView);
		TextView txtHull = (TextView)findViewById(R.id.ShipDataHullTextView);
		ImageView image = (ImageView)findViewById(R.id.ShipDataImageView);
		
		// The id picks the picture, side and class; an id not listed here keeps whatever picture
		// and texts the views already had, while the name and stats below are still set.
		switch(currentUnit.getId())  {
			case SpaceFactory.HUNTER: {
				image.setBackgroundResource(R.drawable.hunter_64);
				txtOrigin.setText("Ally"); 
				txtClass.setText("Fighter");
				break;
			}
			case SpaceFactory.AVENGER: {
				image.setBackgroundResource(R.drawable.avenger_64);
				txtOrigin.setText("Ally");
				txtClass.setText("Fighter-Bomber");
				break;
			}
			case SpaceFactory.WARRIOR: {
				image.setBackgroundResource(R.drawable.warrior_64);
				txtOrigin.setText("Ally");	
				txtClass.setText("Fighter");
				break;
			}
			case SpaceFactory.ALLY_TRANSPORT: {
				image.setBackgroundResource(R.drawable.ally_transport_64);
				txtOrigin.setText("Ally");	
				txtClass.setText("Transport");
				break;
			}	
			case SpaceFactory.T100: {
				image.setBackgroundResource(R.drawable.t100_64);
				txtOrigin.setText("Enemy");
				txtClass.setText("Fighter");
				break;
			}
			case SpaceFactory.T105: {
				image.setBackgroundResource(R.drawable.t105_64);
				txtOrigin.setText("Enemy");
				txtClass.setText("Fighter");
				break;
			}
			case SpaceFactory.B100: {
				image.setBackgroundResource(R.drawable.b100_64);
				txtOrigin.setText("Enemy");
				txtClass.setText("Fighter-Bomber");
				break;
			}
			case SpaceFactory.B105: {
				image.setBackgroundResource(R.drawable.b100_64);
				txtOrigin.setText("Enemy");
				txtClass.setText("Fighter-Bomber");
				break;
			}
			case SpaceFactory.ENEMY_TRANSPORT: {
				image.setBackgroundResource(R.drawable.enemy_transport_64);
				txtOrigin.setText("Enemy");
				txtClass.setText("Transport");
				break;
			}
			case SpaceFactory.ENEMY_ELITE: {
				image.setBackgroundResource(R.drawable.enemy_elite_64);
				txtOrigin.setText("Enemy");
				txtClass.setText("Fighter");
				break;
			}
		}
		
		txtModel.setText(currentUnit.getName());
		
		// Each stat is divided by the factory maximum, scaled by 100 and truncated by the int
		// cast, so a value equal to the maximum shows as 100.
		txtLaserRange.setText(String.valueOf((int) (currentUnit.getShootRange() / SpaceFactory.MAX_LASER_RANGE * 100)));
		txtMissileCapacity.setText(String.valueOf(currentUnit.getMissilesAvailable()));
		txtSpeed.setText(String.valueOf((int) (currentUnit.getSpeed().getMaxSpeed() / SpaceFactory.MAX_SPEED * 100)));
		txtManeuverability.setText(String.valueOf((int) (currentUnit.getManeuverability() / SpaceFactory.MAX_MANEUVERABILITY * 100)));
		txtHull.setText(String.valueOf((int) (currentUnit.getHull() / SpaceFactory.MAX_HULL * 100)));
		
	}

	public SpaceFactory getSpaceFactory() {
		return spaceFactory;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		return gameThread == null ? false : gameThread.doKeyDown(keyCode, event);	
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) { 
        return gameThread == null ? false : gameThread.doTrackball(event);
	}
	
	/**
	 * The menu key is handled on release: it calls startMainMenu, which returns to the menu only
	 * once the game view exists, and the event is reported as not handled. Other keys go to the
	 * game thread.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		super.onKeyUp(keyCode, event);
		boolean handled = false;
		if(gameThread != null) {
			// menu key returns to the main menu
			if(keyCode == KeyEvent.KEYCODE_MENU) {
				startMainMenu();
			} else {
				handled = gameThread.doKeyUp(keyCode, event);
			}
		}
		return handled;
	}
	
	/**
	 * Touch events go to the game thread, and the UI thread then sleeps 16 ms, so touch events
	 * cannot be handled faster than about one every 16 ms.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if(gameThread != null) {
			handled = gameThread.doTouch(event);
		    try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
		return handled;
	}

	/**
	 * These static setters and getters give other classes the shared objects that this activity
	 * reads. They need to be set before prepareRun, since setupMain reads player, and before any
	 * click, since onClick uses the vibrator and sound pool.
	 */
	public static void setGameService(GameService gameService) {
		StarFighter.gameService = gameService;
	}

	public static void setSettings(SharedPreferences settings) {
		StarFighter.settings = settings;
	}

	public static Vibrator getVibrator() {
		return vibrator;
	}

	public static void setVibrator(Vibrator vibrator) {
		StarFighter.vibrator = vibrator;
	}

	public static void setSoundPool(SoundPool soundPool) {
		StarFighter.soundPool = soundPool;
	}

	public static void setSoundPoolMap(HashMap<Integer, Integer> soundPoolMap) {
		StarFighter.soundPoolMap = soundPoolMap;
	}

	public static void setSpaceFactory(SpaceFactory spaceFactory) {
		StarFighter.spaceFactory = spaceFactory;
	}

	public static void setShips(LinkedList<Integer> ships) {
		StarFighter.ships = ships;
	}

	public static void setListIterator(ListIterator<Integer> listIterator) {
		StarFighter.listIterator = listIterator;
	}

	public static void setPlayer(Player player) {
		StarFighter.player = player;
	}

	public static Player getPlayer() {
		return player;
	}

	public static void setLocationManager(LocationManager locationManager) {
		StarFighter.locationManager = locationManager;
	}

	public static void setGeoCoder(Geocoder geoCoder) {
		StarFighter.geoCoder = geoCoder;
	}

	/**
	 * Fills the register screen's city and country from the player, whose location updateLocation
	 * sets.
	 */
	public void setupRegisterInfo() {
		TextView txtCity = (TextView)findViewById(R.id.RegisterCityTextView);
		TextView txtCountry = (TextView)findViewById(R.id.RegisterCountryTextView);
		// The register view may have been left before the location arrived.
		if(txtCity == null) return;
		txtCity.setText(player.getCity());
		txtCountry.setText(player.getCountry());
	}
	
	/**
	 * Sets the country code, country, city and address on the given player from the last known
	 * coarse location, leaving fields unchanged when a value is missing. The parameter hides the
	 * static player field, so only the player passed in is changed.
	 */
	public void updateLocation(Player player) {	
		try {
			// Asks for a coarse, no-cost provider among enabled providers only; when there is
			// none, or no location is known yet, nothing changes and nothing is recorded.
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			criteria.setCostAllowed(false);		
            String provider = locationManager.getBestProvider(criteria, true);
            if(provider != null) {
                Location location = locationManager.getLastKnownLocation(provider);
			    if(location != null) {
			    	// Reverse geocoding asks for at most 3 addresses for the position. The loop
			    	// below takes the first one that has a country code, so an address without a
			    	// code never overwrites the player's data.
			    	List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 3);
			    	if(addresses != null) {
			    		// use the first address that has a country code
				    	for (Address address : addresses) {
				    		if(address.getCountryCode() != null) {
				    			player.setCode(address.getCountryCode());
				    			if(address.getCountryName() != null) player.setCountry(address.getCountryName());
				    			if(address.getSubAdminArea() != null) player.setCity(address.getSubAdminArea());
					    		if(address.getAddressLine(0) != null) player.setAddress(address.getAddressLine(0));
					    		break;
				    		}
						}
				    }
			    }
			}
		} catch (Exception e) {
		    // Any failure, such as a geocoder error, leaves the player as it was and stores only
		    // the exception message under PREFS_LAST_ERROR.
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putString(PREFS_LAST_ERROR, e.getMessage());
		    editor.commit();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Steers the ship by 5 angle units per reading whenever the tilt differs from the neutral
	 * value by more than CALIBRATION_VALUE. Example: 11 readings averaging 0.3 set the neutral
	 * value to 0.3; a reading of 1.0 gives 0.7, more than 0.5, so the ship turns by +5, and a
	 * reading of -0.4 gives -0.7 and a turn of -5.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the accelerometer, values[1] is acceleration along the device's y axis.
		float tilt = event.values[1];
		// During the first 11 readings after stopSensor the neutral value is not updated, so those
		// readings are compared with the previous neutral value, or with 0 before any calibration.
		if(calibrateCounter < 11) {
			calibrateCounter++;
			calibrateValue += tilt;
		} else {
			// From the twelfth reading on the average is computed again on every event, but the
			// sum and count no longer change, so the result stays the same.
			sensorStartX = calibrateValue / calibrateCounter;
		}
		tilt = tilt - sensorStartX;		
		if(Math.abs(tilt) > CALIBRATION_VALUE) {
			if(tilt > CALIBRATION_VALUE) {
				GameThread.moveSpaceShipByAngleChange(5);
			} else if (tilt < CALIBRATION_VALUE) {
				GameThread.moveSpaceShipByAngleChange(-5);
			}
		}
	}
	
	/**
	 * Resets the ship angle, then registers for accelerometer readings at game rate. The
	 * accelerometer control mode and the reset of the calibration sum happen only when
	 * registration succeeds; otherwise the previous mode stays.
	 */
	public void startSensor() {
		// fix hunter towards up
		GameThread.getSpaceship().setCurrentAngle(-45);
		// Takes the first accelerometer the device lists; with none listed, get(0) throws.
		Sensor sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
		boolean initSuccess = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		if(initSuccess) {
			calibrateValue = 0;
			currentControlMode = CONTROL_ACCELEROMETER;
		}
	}
	
	/**
	 * Chooses steering before the mission starts: the accelerometer when enabled (true when never
	 * stored), otherwise DPAD or classic trackball from the options. Then the menu is hidden and
	 * the game thread starts mission what.
	 */
	private void startGame(int what) {
    	if(settings.getBoolean(PREFS_OPTIONS_ACCELEROMETER_ENABLED, true)) {
    		startSensor();
    	} else {
    		boolean classic = settings.getBoolean(PREFS_OPTIONS_TRACKBALL_CLASSIC, false);
    		setCurrentControlMode(!classic ? CONTROL_TRACKBALL_DPAD : CONTROL_TRACKBALL_CLASSIC);
    	}
		hideGameMenu();
		gameThread.startGame(what);
	}
	
	/**
	 * Unregisters this listener from all sensors and resets the reading count, so the next
	 * startSensor recalibrates from 11 fresh readings. The control mode is not changed here.
	 */
	public void stopSensor(){
		sensorManager.unregisterListener(this);
		calibrateCounter = 0;
	}

	/**
	 * Read by other code to decide how input steers the ship; the value is one of the CONTROL_
	 * constants.
	 */
	public static int getCurrentControlMode() {
		return currentControlMode;
	}

	public static void setCurrentControlMode(int currentControlMode) {
		StarFighter.currentControlMode = currentControlMode;
	}

	public static void setObjectPool(ObjectPool objectPool) {
		StarFighter.objectPool = objectPool;
	}

	public static ObjectPool getObjectPool() {
		return objectPool;
	}

	public static SharedPreferences getSettings() {
		return settings;
	}

	public static void setGameView(GameView gameView) {
		StarFighter.gameView = gameView;
	}
		
}
