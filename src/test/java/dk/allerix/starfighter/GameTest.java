/*
 * Drives the whole app through Host and User in Robolectric with native graphics. It checks the
 * menus, each game mode, the controls, options, pause, the info panel, objectives, unit targeting
 * and explosion drawing. setUp starts a fresh activity for every test and tearDown stops it. Most
 * tests then work through menu clicks, touches or keys and read the game's state through
 * GameThread's static getters. Steps that must not interleave with other code synchronized on the
 * same object hold the monitor of the activity's surface.
 */
package dk.allerix.starfighter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

import dk.allerix.starfighter.gfx.DisplayButton;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveDefeatEnemyWaves;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveDefeatThePatrol;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveDefendTransports;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveEscapeToHomePlanet;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveFollowTraitor;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveTooLate;
import dk.allerix.starfighter.mission.objectives.martyr.ObjectiveMartyrLevel2;
import dk.allerix.starfighter.mission.objectives.martyr.ObjectiveMartyrLevel3;
import dk.allerix.starfighter.mission.objectives.martyr.ObjectiveMartyrLevel4;
import dk.allerix.starfighter.missions.ChallengeMode;
import dk.allerix.starfighter.missions.DemoMode;
import dk.allerix.starfighter.missions.FirstEncounter;
import dk.allerix.starfighter.missions.GameState;
import dk.allerix.starfighter.missions.HomeStruggle;
import dk.allerix.starfighter.missions.MartyrMode;
import dk.allerix.starfighter.missions.Objective;
import dk.allerix.starfighter.missions.PaybackTime;
import dk.allerix.starfighter.missions.TimeTrialMode;
import dk.allerix.starfighter.missions.TrainingDay;
import dk.allerix.starfighter.model.Explosion;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceUnit;
import dk.allerix.starfighter.model.Spaceship;
import dk.allerix.starfighter.util.Calculator;
import dk.allerix.starfighter.views.StatusView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/**
	 * The pause test replaces this with the recreated activity, so the helpers below then act on
	 * that one.
	 */
	private StarFighter activity;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// killsInTheDemoBehindTheMenuAreNotCounted relies on this fresh activity running the demo
		// behind the menu.
		activity = Host.start();
	}

	@After
	public void tearDown() {
		Host.stop();
	}


	@Test
	public void storyModeStartsTrainingDayAndHandsOnToFirstEncounter() {
		// Click targets go in order: the game-mode button, the story choice, then play.
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeStory, R.id.BtnPlay);

		GameState state = GameThread.getCurrentGameState();
		assertTrue(state instanceof TrainingDay);
		assertEquals(GameThread.GAMETYPE_STORY, GameThread.getGameType());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.MainLinearLayout).getVisibility());
		Host.frames(activity, 20);
		// Objectives are completed until GameThread returns a different state object, which shows
		// that the hand-over happened.
		User.completeObjectives(activity, state, () -> GameThread.getCurrentGameState() != state);
		assertTrue(GameThread.getCurrentGameState() instanceof FirstEncounter);
		Host.frames(activity, 20);
	}

	@Test
	public void missionSelectorStartsTheFourMissionsAndBackReturnsToTheMenu() {
		// The two arrays are read pairwise, so buttons[i] must start missions[i].
		int[] buttons = {R.id.BtnMissionTrainingDay, R.id.BtnMissionFirstEncounter, R.id.BtnMissionHomeStruggle, R.id.BtnMissionPaybackTime};
		Class<?>[] missions = {TrainingDay.class, FirstEncounter.class, HomeStruggle.class, PaybackTime.class};
		for (int i = 0; i < buttons.length; i++) {
			User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeMissionSelector, buttons[i]);
			// Compares exact classes, so a subclass of the expected mission would fail.
			assertEquals(missions[i], GameThread.getCurrentGameState().getClass());
			Host.frames(activity, 10);
			// Back must leave the activity open and bring back the demo and the visible menu, or
			// the next round's clicks find no menu.
			User.key(activity, KeyEvent.KEYCODE_BACK);
			assertFalse(activity.isFinishing());
			assertTrue(GameThread.getCurrentGameState() instanceof DemoMode);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.MainLinearLayout).getVisibility());
		}
	}

	@Test
	public void arcadeStartsTheChallengeWaves() {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);

		assertTrue(GameThread.getCurrentGameState() instanceof ChallengeMode);
		assertEquals(GameThread.GAMETYPE_ARCADE, GameThread.getGameType());
		assertFalse(GameThread.getEnemies().isEmpty());
		Host.frames(activity, 20);
	}

	@Test
	public void martyrModeCountsThePlayersKillsOnTheObjectiveLine() throws Exception {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeMartyr, R.id.BtnPlay);
		MartyrMode martyr = (MartyrMode) GameThread.getCurrentGameState();
		// Waits until an enemy exists instead of assuming one is there at the start.
		Host.waitFor(() -> !GameThread.getEnemies().isEmpty());
		SpaceObject enemy = GameThread.getEnemies().getFirst();

		// The assertions after these two calls expect exactly one kill, both in the counter and in
		// the unreported-kills preference.
		User.destroy(activity, enemy, enemy);
		User.destroy(activity, enemy, GameThread.getSpaceship());

		Host.waitFor(() -> martyr.getKillCounter() == 1);
		assertEquals("Become a Martyr!, Kills: 1", objectiveLine());
		assertEquals(1, StarFighter.getSettings().getInt(StarFighter.PREFS_UNREPORTED_KILLS, 0));

		// Two kills between checks step past a level's limit, and the level completes all the same.
		int[] limits = {8, 16, 24};
		Class<?>[] levels = {ObjectiveMartyrLevel2.class, ObjectiveMartyrLevel3.class, ObjectiveMartyrLevel4.class};
		for (int i = 0; i < limits.length; i++) {
			// Kills are added until the counter passes the limit, so it ends at limit + 1: from 1
			// it adds 8 to reach 9, then 8 more to reach 17, then 25.
			synchronized (Host.surfaceOf(activity)) {
				while (martyr.getKillCounter() <= limits[i]) martyr.addKill();
			}
			// Copied into a local because the lambda may only capture an effectively final
			// variable, and levels[i] depends on the changing i.
			Class<?> next = levels[i];
			Host.waitFor(() -> next.isInstance(martyr.getCurrentObjective()));
		}
	}

	@Test
	public void timeTrialStartsFromGameThreadAndKeepsTheElapsedResult() {
		// Starts the mode on the game thread directly instead of through the menu.
		User.thread(activity).startGame(GameThread.MISSION_TIMETRIAL);
		TimeTrialMode trial = (TimeTrialMode) GameThread.getCurrentGameState();
		assertEquals(GameThread.GAMETYPE_TIMETRIAL, GameThread.getGameType());
		Host.frames(activity, 30);

		// Objectives are completed until none is current, after which victory and an elapsed
		// result must both be set.
		User.completeObjectives(activity, trial, () -> trial.getCurrentObjective() == null);

		assertTrue(User.thread(activity).isVictory());
		assertNotNull(trial.getElapsedResult());
	}

	@Test
	public void touchButtonsFireSwitchWeaponsAndChangeSpeed() {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		Spaceship ship = GameThread.getSpaceship();
		int rounds = ship.getRounds();

		// Touching the shoot button's centre is expected to use at least one round.
		touch(GameThread.getShootBtn());
		assertTrue(ship.getRounds() < rounds);

		float speed = Spaceship.getSpeedControl();
		touch(GameThread.getAccelerateBtn());
		// The exact comparisons mean each press moves speed control by exactly 1, so +1 and then
		// -2 leaves speed - 1.
		assertEquals(speed + 1, Spaceship.getSpeedControl(), 0);
		touch(GameThread.getDecelerateBtn());
		touch(GameThread.getDecelerateBtn());
		assertEquals(speed - 1, Spaceship.getSpeedControl(), 0);

		Spaceship.setCurrentWeaponSystem(Spaceship.WEAPON_SYSTEM_MISSILES);
		DisplayButton shoot = GameThread.getShootBtn();
		// A touch 83 pixels right of the shoot button's centre toggles between missiles and
		// shockwaves, so two touches return to missiles.
		User.touch(activity, shoot.getCenterX() + 83, shoot.getCenterY());
		assertEquals(Spaceship.WEAPON_SYSTEM_SHOCKWAVES, Spaceship.getCurrentWeaponSystem());
		User.touch(activity, shoot.getCenterX() + 83, shoot.getCenterY());
		assertEquals(Spaceship.WEAPON_SYSTEM_MISSILES, Spaceship.getCurrentWeaponSystem());
	}

	@Test
	public void touchOnAnEnemyLaunchesAMissileAndElsewhereAShockwave() {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		Spaceship ship = GameThread.getSpaceship();
		ship.setMissilesAvailable(3);
		ship.setShockwaveAvailable(3);
		// Frames pass first so that an enemy exists to be taken.
		Host.frames(activity, 60);
		SpaceObject enemy = GameThread.getEnemies().getFirst();

		// Moving the enemy and touching it under the lock keeps it at (200, 100) until the touch
		// lands on its centre.
		synchronized (Host.surfaceOf(activity)) {
			enemy.setStartPos(200, 100);
			User.touch(activity, (int) enemy.getCenterX(), (int) enemy.getCenterY());
			assertEquals(enemy, ship.getCurrentEnemy());
		}
		// Of the three missiles set above, one goes to the touched enemy, which leaves 2.
		assertEquals(2, ship.getMissilesAvailable());

		Spaceship.setCurrentWeaponSystem(Spaceship.WEAPON_SYSTEM_SHOCKWAVES);
		// With shockwaves selected, this touch elsewhere on the screen uses one of the three
		// shockwaves.
		User.touch(activity, Host.WIDTH / 2, 10);
		assertEquals(2, ship.getShockwaveAvailable());
	}

	@Test
	public void dpadTurnsAndFiresAndMenuReturnsToTheMenu() {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		Spaceship ship = GameThread.getSpaceship();
		int angle = ship.getCurrentAngle();

		// Left held for three frames turns the ship to a smaller angle; after release the angle
		// must stay put, so the turn lasts only while the key is down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		Host.frames(activity, 3);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		int turned = ship.getCurrentAngle();
		assertTrue(turned < angle);
		Host.frames(activity, 3);
		assertEquals(turned, ship.getCurrentAngle());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		Host.frames(activity, 3);
		assertTrue(ship.getCurrentAngle() > turned);

		int rounds = ship.getRounds();
		// Centre and Enter each fire once, so rounds drop by exactly 2.
		User.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		User.key(activity, KeyEvent.KEYCODE_ENTER);
		assertEquals(rounds - 2, ship.getRounds());

		// Menu ends the game and brings back the demo.
		User.key(activity, KeyEvent.KEYCODE_MENU);
		assertTrue(GameThread.getCurrentGameState() instanceof DemoMode);
	}

	@Test
	public void trackballTurnsInDpadModeAndSteersInClassicMode() {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		assertEquals(StarFighter.CONTROL_TRACKBALL_DPAD, StarFighter.getCurrentControlMode());
		Spaceship ship = GameThread.getSpaceship();
		int angle = ship.getCurrentAngle();
		// Events and checks share one lock, so no other code synchronized on the surface can
		// change the angle between them.
		synchronized (Host.surfaceOf(activity)) {
			// In dpad mode a move of 0.5 turns the ship by 8, and a move of 0.1 doesn't turn it.
			trackball(0.5f, 0f);
			assertEquals(angle + 8, ship.getCurrentAngle());
			trackball(0.1f, 0f);
			assertEquals(angle + 8, ship.getCurrentAngle());
		}

		User.key(activity, KeyEvent.KEYCODE_MENU);
		// commit writes the option before the next game starts, and the assertion after that start
		// expects classic mode.
		StarFighter.getSettings().edit().putBoolean(StarFighter.PREFS_OPTIONS_TRACKBALL_CLASSIC, true).commit();
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		assertEquals(StarFighter.CONTROL_TRACKBALL_CLASSIC, StarFighter.getCurrentControlMode());
		// Read again because a new game was started.
		ship = GameThread.getSpaceship();
		synchronized (Host.surfaceOf(activity)) {
			float speedX = ship.getSpeed().getSpeedX();
			trackball(0.5f, 0f);
			// In classic mode the same 0.5 move adds 0.9 to the horizontal speed and leaves the
			// angle at 0.
			assertEquals(speedX + 0.9f, ship.getSpeed().getSpeedX(), 0.001f);
			assertEquals(0, ship.getCurrentAngle());
		}
	}

	@Test
	public void accelerometerSteersWhenEnabledInTheOptions() {
		User.click(activity, R.id.BtnOptions);
		((CheckBox) activity.findViewById(R.id.AccelerometerCheckBox)).setChecked(true);
		SeekBar bar = (SeekBar) activity.findViewById(R.id.SeekBar01);
		assertTrue(bar.isEnabled());
		// setProgress doesn't call onStopTrackingTouch, so the test calls the listener itself to
		// make the options take the value.
		bar.setProgress(75);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		User.click(activity, R.id.BtnBack, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		assertEquals(StarFighter.CONTROL_ACCELEROMETER, StarFighter.getCurrentControlMode());
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Once accelerometer control is chosen, the activity itself is expected to be the
		// registered sensor listener.
		assertTrue(shadowOf(sensors).hasListener(activity));

		Spaceship ship = GameThread.getSpaceship();
		synchronized (Host.surfaceOf(activity)) {
			int angle = ship.getCurrentAngle();
			// A tilt of 1.0 turns the ship by 5, and -1.0 followed by 0.3 is expected to bring it
			// back to the start angle.
			tilt(1.0f);
			assertEquals(angle + 5, ship.getCurrentAngle());
			tilt(-1.0f);
			tilt(0.3f);
			assertEquals(angle, ship.getCurrentAngle());
		}

		// The next game's first eleven readings set the level that later readings steer from.
		User.key(activity, KeyEvent.KEYCODE_MENU);
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		ship = GameThread.getSpaceship();
		synchronized (Host.surfaceOf(activity)) {
			// After eleven readings of 6.0, a twelfth equal reading must not turn the ship.
			for (int i = 0; i < 11; i++) tilt(6.0f);
			int level = ship.getCurrentAngle();
			tilt(6.0f);
			assertEquals(level, ship.getCurrentAngle());
		}
	}

	@Test
	public void optionsAreKeptInThePreferences() {
		User.click(activity, R.id.BtnOptions);
		((CheckBox) activity.findViewById(R.id.TrackballClassicCheckBox)).setChecked(true);
		SeekBar bar = (SeekBar) activity.findViewById(R.id.SeekBar01);
		// With the accelerometer unchecked the slider is disabled, yet it still accepts a value.
		assertFalse(bar.isEnabled());
		bar.setProgress(50);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

		assertTrue(StarFighter.getSettings().getBoolean(StarFighter.PREFS_OPTIONS_TRACKBALL_CLASSIC, false));
		// Progress 50 is expected to be stored as the float 1.0.
		assertEquals(1.0f, StarFighter.getSettings().getFloat(StarFighter.PREFS_OPTIONS_ACCELEROMETER_VALUE, 0), 0);
		// Leaving and reopening the options must show the stored choices again.
		User.click(activity, R.id.BtnBack, R.id.BtnOptions);
		assertTrue(((CheckBox) activity.findViewById(R.id.TrackballClassicCheckBox)).isChecked());
		assertEquals(50, ((SeekBar) activity.findViewById(R.id.SeekBar01)).getProgress());
	}

	@Test
	public void pauseHoldsTheGameUntilATouchAndARecreatedActivityResumesIt() throws Exception {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		GameState arcade = GameThread.getCurrentGameState();
		// A device's player fails a start in a state that doesn't allow one.
		shadowOf(music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

		// Pausing sets pause mode and hides the game view; the surface is then destroyed and
		// created again around the resume.
		Host.controller.pause();
		assertEquals(GameThread.PAUSE, GameThread.getMode());
		View game = activity.findViewById(R.id.GameView);
		assertEquals(View.INVISIBLE, game.getVisibility());
		Host.surfaceOf(activity).destroy();
		Host.controller.resume();
		assertEquals(View.VISIBLE, game.getVisibility());
		// Resume must have the music playing even with the player's strict state checks switched
		// on above.
		assertTrue(music().isPlaying());
		Host.surfaceOf(activity).create();
		Host.frames(activity, 3);
		// Once the surface is back, the game stays paused through several frames until a touch
		// resumes it.
		assertEquals(GameThread.PAUSE, GameThread.getMode());
		User.touch(activity, Host.WIDTH / 2, 10);
		assertEquals(GameThread.RUNNING, GameThread.getMode());

		// A recreated activity must keep the same game state object and show the status bar
		// instead of the menu.
		activity = Host.recreate();
		assertEquals(arcade, GameThread.getCurrentGameState());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.MainLinearLayout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.StatusLinearLayout).getVisibility());
		Host.frames(activity, 10);
	}

	@Test
	public void infoPanelShowsTheTextsInTheirColoursAndHidesWhenNoneAreLeft() throws Exception {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		TextView info = (TextView) activity.findViewById(R.id.InfoTextView);
		View panel = activity.findViewById(R.id.InfoLinearLayout);

		// The first objective's announcement shows in green, and the status view's objective line
		// matches that objective's description.
		Host.waitFor(() -> info.getText().toString().startsWith("New objective: "));
		assertEquals(Color.GREEN, info.getCurrentTextColor());
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(GameThread.getCurrentGameState().getCurrentObjective().getDescription(), objectiveLine());

		// Clearing first makes the alert the only text, so the panel shows it in red and then
		// hides when no text is left.
		User.thread(activity).clearInfo();
		User.thread(activity).addInfo(new Info("Incoming!", 5, InfoType.ALERT));
		Host.waitFor(() -> info.getText().toString().equals("Incoming!"));
		assertEquals(Color.RED, info.getCurrentTextColor());
		Host.waitFor(() -> panel.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void objectivesWaitTheirDelayAndAFailedObjectiveEndsTheGame() {
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		// A standalone objective, used only to check the delay counter.
		Objective objective = new dk.allerix.starfighter.mission.objectives.trainingday.ObjectiveFlyToJupiter(User.thread(activity), "Delayed");
		// A delay of 0 leaves the objective starting; a delay of 2 keeps it waiting through two
		// ticks, and it starts on the third.
		objective.setDelay(0);
		assertEquals(Objective.STATE_STARTING, objective.getState());
		objective.setDelay(2);
		objective.tick();
		objective.tick();
		assertEquals(Objective.STATE_WAITING, objective.getState());
		objective.tick();
		assertEquals(Objective.STATE_STARTING, objective.getState());

		// Failing the running objective under the lock must end the game, and after that the shoot
		// button must no longer fire.
		Host.waitFor(() -> GameThread.getCurrentGameState().getCurrentObjective().getState() == Objective.STATE_STARTED);
		synchronized (Host.surfaceOf(activity)) {
			GameThread.getCurrentGameState().getCurrentObjective().setState(Objective.STATE_FAILED);
		}
		Host.waitFor(() -> User.thread(activity).isGameover());
		int rounds = GameThread.getSpaceship().getRounds();
		touch(GameThread.getShootBtn());
		assertEquals(rounds, GameThread.getSpaceship().getRounds());
	}

	@Test
	public void objectivesHandOnEveryShipTheyBuild() {
		User.thread(activity).startGame(GameThread.MISSION_FIRSTENCOUNTER);
		// Each count is the number of distinct ships that the objective's start adds to the enemy
		// list or the pool.
		assertEquals(14, shipsHandedOn(new ObjectiveDefendTransports(User.thread(activity), "Defend")));
		assertEquals(14, shipsHandedOn(new ObjectiveDefeatEnemyWaves(User.thread(activity), "Waves")));
		assertEquals(21, shipsHandedOn(new ObjectiveEscapeToHomePlanet(User.thread(activity), "Escape")));
		User.thread(activity).startGame(GameThread.MISSION_HOMESTRUGGLE);
		assertEquals(21, shipsHandedOn(new ObjectiveTooLate(User.thread(activity), "Too late")));
	}

	@Test
	public void patrolAndTraitorObjectivesFailOnlyForWhatTheyWatch() {
		User.thread(activity).startGame(GameThread.MISSION_FIRSTENCOUNTER);
		synchronized (Host.surfaceOf(activity)) {
			Objective patrol = new ObjectiveDefeatThePatrol(User.thread(activity), "Patrol");
			patrol.startPreActions();
			// Only the player's ship is left of the allies: no fleet for the patrol to spot.
			while (GameThread.getAllies().size() > 1) GameThread.getAllies().removeLast();
			// With only the player's ship left among the allies, the patrol check must keep the
			// objective starting.
			patrol.checkState();
			assertEquals(Objective.STATE_STARTING, patrol.getState());
		}

		User.thread(activity).startGame(GameThread.MISSION_HOMESTRUGGLE);
		synchronized (Host.surfaceOf(activity)) {
			Spaceship ship = GameThread.getSpaceship();
			SpaceObject traitor = SpaceFactory.create(20);
			// The traitor is enlisted as an ally before the objective is built.
			User.thread(activity).enlistAlly(traitor);
			Objective follow = new ObjectiveFollowTraitor(User.thread(activity), "Follow");
			follow.startPreActions();
			float x = ship.getLeft(), y = ship.getTop();
			// A shot with the traitor 1000 away and a check with it 150 away leave the objective
			// starting, but a shot with it 150 away fails it.
			traitor.setStartPos(x + 1000, y);
			ship.shoot();
			follow.checkState();
			traitor.setStartPos(x + 150, y);
			follow.checkState();
			assertEquals(Objective.STATE_STARTING, follow.getState());
			ship.shoot();
			follow.checkState();
			assertEquals(Objective.STATE_FAILED, follow.getState());
		}
	}

	@Test
	public void unitsTargetTheNearestShipAndFireOnlyAtWhatIsInFront() {
		// The source is at the origin, with targets at 100, 500 and 50 along x. The one at 50 is
		// nearest, but it is expected to be sorted last and not chosen, while the other two sort
		// by distance.
		SpaceUnit source = (SpaceUnit) SpaceFactory.create(100);
		SpaceObject near = SpaceFactory.create(100), far = SpaceFactory.create(100), missile = SpaceFactory.create(1700);
		source.setStartPos(0, 0);
		near.setStartPos(100, 0);
		far.setStartPos(500, 0);
		missile.setStartPos(50, 0);
		LinkedList<SpaceObject> enemies = new LinkedList<SpaceObject>(Arrays.asList(missile, far, near));
		for (SpaceObject enemy : enemies) enemy.setCurrentEnemy(source);
		source.setEnemies(enemies);
		source.getStateStandGround().start(source);
		assertEquals(near, source.getCurrentEnemy());
		assertEquals(Arrays.asList(near, far, missile), enemies);
		// compareTo of an object with itself must be 0.
		assertEquals(0, near.compareTo(near));

		// Heading up the screen, a ship sees what lies above it and not what lies below.
		source.getSpeed().setSpeedX(0);
		source.getSpeed().setSpeedY(-2);
		near.setStartPos(0, -300);
		assertTrue(Calculator.isInFrontOf(source));
		near.setStartPos(0, 300);
		assertFalse(Calculator.isInFrontOf(source));
	}

	@Test
	public void explosionsAreDrawnWithinAScreenWidthOfTheCentre() {
		android.view.Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth(), height = display.getHeight();
		// The bitmap is 10 pixels taller than the explosion's y, which lies width - 10 below the
		// screen's vertical centre; e.g. a 480 by 320 display gives a 480 by 650 bitmap and an
		// explosion at (240, 630), 470 below the centre.
		Bitmap bitmap = Bitmap.createBitmap(width, height / 2 + width + 10, Bitmap.Config.ARGB_8888);
		Explosion explosion = new Explosion(15, 10, Explosion.TYPE_SMALL);
		explosion.setPosition(width / 2, height / 2 + width - 10);
		explosion.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Any pixel that isn't transparent shows the explosion was drawn rather than skipped.
		assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel != 0));
	}

	/**
	 * The distinct ships that the objective's start enlists or pools.
	 */
	private int shipsHandedOn(Objective objective) {
		synchronized (Host.surfaceOf(activity)) {
			// Both lists are emptied first so only this start's ships are counted, and the set
			// counts a ship found in both lists once.
			GameThread.getEnemies().clear();
			User.thread(activity).getEnemyPool().clear();
			objective.startPreActions();
			Set<SpaceObject> ships = new HashSet<SpaceObject>(GameThread.getEnemies());
			ships.addAll(User.thread(activity).getEnemyPool());
			return ships.size();
		}
	}

	@Test
	public void killsInTheDemoBehindTheMenuAreNotCounted() {
		// Waits for the demo to have an enemy, destroys it with the player's ship, then checks
		// that no kill was stored.
		Host.waitFor(() -> !GameThread.getEnemies().isEmpty());
		User.destroy(activity, GameThread.getEnemies().getFirst(), GameThread.getSpaceship());
		Host.frames(activity, 5);

		assertEquals(0, StarFighter.getSettings().getInt(StarFighter.PREFS_UNREPORTED_KILLS, 0));
	}



	private void touch(DisplayButton button) {
		User.touch(activity, button.getCenterX(), button.getCenterY());
	}


	private void trackball(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and x and y are the relative trackball motion.
		activity.dispatchTrackballEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
	}

	private void tilt(float y) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Only the y reading varies; x and z stay 0.
		activity.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {0f, y, 0f}).build());
	}


	private android.media.MediaPlayer music() throws Exception {
		// get receives null because the field is static.
		Field music = StarFighter.class.getDeclaredField("mpCurrentPlaying");
		music.setAccessible(true);
		return (android.media.MediaPlayer) music.get(null);
	}

	private String objectiveLine() throws Exception {
		// Reads the private text that the status view shows as the objective line.
		Field objective = StatusView.class.getDeclaredField("objective");
		objective.setAccessible(true);
		return (String) objective.get(activity.findViewById(R.id.StatusView));
	}
}
