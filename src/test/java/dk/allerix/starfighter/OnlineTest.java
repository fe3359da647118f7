/*
 * Runs the game against a GameServer that is started on its fixed port before each test and
 * stopped after it, and checks both what the player sees and what the server records: reported
 * kills, highscore lists, registration, an unknown token and the rating prompt. Host readies the
 * device and runs the main looper, User plays, and the test's own GameServiceImpl reads and writes
 * the server directly. Most checks poll with Host.waitFor, because reports and loads finish only
 * after the looper has run; the unreported kill count kept in settings shows when a report has
 * gone out.
 */
package dk.allerix.starfighter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dk.allerix.starfighter.missions.TimeTrialMode;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.service.GameServiceImpl;
import dk.allerix.starfighter.service.HighscoreElement;
import dk.allerix.starfighter.service.Player;
import dk.allerix.starfighter.service.Report;
import dk.allerix.starfighter.util.Checksum;
import gameserver.GameServer;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineTest {

	private GameServer server;
	private GameServiceImpl service;
	private StarFighter activity;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// Every test binds the same port, so the server must be stopped in tearDown before the
		// next test can start one.
		server = new GameServer().start(GameServer.PORT);
		service = new GameServiceImpl(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		Host.stop();
		// Tests that stop the server themselves set the field to null, so it is not stopped a
		// second time.
		if (server != null) server.stop();
	}

	private SharedPreferences settings() {
		return StarFighter.getSettings();
	}

	private UUID token() {
		return StarFighter.getPlayer().getToken();
	}

	/**
	 * Registers a player at the stand-in and reports the given plays of kills for it.
	 */
	private UUID playerWith(String name, String country, int... kills) throws Exception {
		Player player = new Player();
		player.setName(name);
		player.setCountry(country);
		UUID token = service.createPlayer(player);
		for (int k : kills) {
			Report report = new Report();
			report.setToken(token);
			report.setKills(k);
			report.setMartyrResult(k);
			service.reportKills(report);
		}
		return token;
	}

	/**
	 * Destroys count fresh objects with the player's spaceship as shooter, then waits for the
	 * unreported count to equal count. The count is not added to the stored one, so it must be
	 * zero beforehand; otherwise the wait fails after 20 seconds.
	 */
	private void kill(int count) {
		for (int i = 0; i < count; i++) {
			User.destroy(activity, SpaceFactory.create(100), GameThread.getSpaceship());
		}
		Host.waitFor(() -> settings().getInt(StarFighter.PREFS_UNREPORTED_KILLS, 0) == count);
	}

	@Test
	public void backToTheMenuReportsTheMartyrKillsBehindASavingDialog() throws Exception {
		activity = Host.start();
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeMartyr, R.id.BtnPlay);
		kill(2);

		// Leaving a Martyr game reports its kills. The server adds one play and keeps the larger
		// of its martyrKills and the reported martyrResult, so two kills give plays 1 and
		// martyrKills 2.
		User.key(activity, KeyEvent.KEYCODE_MENU);
		AlertDialog saving = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saving...", shadowOf(saving).getMessage().toString());

		// The report is done only when both the unreported count is back to 0 and the local player
		// shows the 2 kills.
		Host.waitFor(() -> settings().getInt(StarFighter.PREFS_UNREPORTED_KILLS, -1) == 0 && StarFighter.getPlayer().getKills() == 2);
		Player player = service.getPlayer(token());
		assertEquals(1, player.getPlays());
		assertEquals(2, player.getMartyrKills());
		Host.waitFor(() -> !saving.isShowing());
	}

	@Test
	public void timeTrialReportCarriesTheElapsedResult() throws Exception {
		activity = Host.start();
		// Starts the time trial directly on the game thread rather than through the menu, so that
		// the state can be read and driven.
		User.thread(activity).startGame(GameThread.MISSION_TIMETRIAL);
		TimeTrialMode trial = (TimeTrialMode) GameThread.getCurrentGameState();
		User.completeObjectives(activity, trial, () -> trial.getCurrentObjective() == null);
		kill(1);

		User.key(activity, KeyEvent.KEYCODE_BACK);

		Host.waitFor(() -> settings().getInt(StarFighter.PREFS_UNREPORTED_KILLS, -1) == 0);
		List<HighscoreElement> times = service.getHighscore(StarFighter.HIGHSCORE_TYPE_TIMETRIAL);
		assertEquals(1, times.size());
		// The server lists only players that have a time trial result, so the one report gives one
		// row. Index 2 is the score, after name and country.
		assertEquals(trial.getElapsedResult().longValue(), ((Number) times.get(0).getElements().get(2)).longValue());
	}

	@Test
	public void killsStayCountedWhileTheServerIsDownAndNoKillsSendNothing() throws Exception {
		activity = Host.start();
		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		User.key(activity, KeyEvent.KEYCODE_MENU);
		// A game with no kills was left; after 5 frames the server still counts 0 plays, so
		// nothing was sent.
		Host.frames(activity, 5);
		assertEquals(0, service.getPlayer(token()).getPlays());

		User.click(activity, R.id.BtnGameMode, R.id.BtnGameModeArcade, R.id.BtnPlay);
		kill(1);
		server.stop();
		server = null;
		User.key(activity, KeyEvent.KEYCODE_MENU);

		// With the server gone, the report fails: an error is stored and the kill stays counted as
		// unreported.
		Host.waitFor(() -> settings().getString(StarFighter.PREFS_LAST_ERROR, null) != null);
		assertEquals(1, settings().getInt(StarFighter.PREFS_UNREPORTED_KILLS, 0));
	}

	@Test
	public void highscoreListsAreLoadedFromTheServerAndLaidOut() throws Exception {
		// Ace gets 5+4=9 kills and martyrKills max(5,4)=5, Viking 3, Rookie 2. Row 0 is taken by
		// the list's header, so the first player is row 1: aces Ace 9, Viking 3, Rookie 2; martyrs
		// Ace 5 first; colonies Denmark 9+3=12, Sweden 2.
		playerWith("Ace", "Denmark", 5, 4);
		playerWith("Rookie", "Sweden", 2);
		playerWith("Viking", "Denmark", 3);
		activity = Host.start();

		User.click(activity, R.id.BtnHighscores, R.id.BtnHighscorePlayer);
		assertEquals("TOP ACES", ((TextView) activity.findViewById(R.id.HighscoreHeaderTextView)).getText().toString());
		Host.waitFor(() -> rows() > 1);
		assertEquals("1. |Ace|Denmark|9", row(1));
		assertEquals("2. |Viking|Denmark|3", row(2));

		User.click(activity, R.id.BtnBack, R.id.BtnHighscoreMartyr);
		Host.waitFor(() -> rows() > 1);
		assertEquals("1. |Ace|Denmark|5", row(1));

		User.click(activity, R.id.BtnBack, R.id.BtnHighscoreColony);
		Host.waitFor(() -> rows() > 1);
		assertEquals("1. |Denmark|12", row(1));
		assertEquals("2. |Sweden|2", row(2));
	}

	@Test
	public void highscoreSaysWhenItCannotBeLoaded() {
		server.stop();
		server = null;
		activity = Host.start();

		User.click(activity, R.id.BtnHighscores, R.id.BtnHighscoreMartyr);

		// On failure the list holds a single text row instead of the header and players.
		Host.waitFor(() -> rows() == 1);
		assertEquals("Failed to load highscore...", row(0));

		backBeforeTheResultArrives(R.id.BtnHighscoreColony);
	}

	@Test
	public void registerShowsTheLocationAndUpdateSendsTheTrimmedName() throws Exception {
		activity = Host.start();
		User.click(activity, R.id.BtnRegister);
		TextView city = (TextView) activity.findViewById(R.id.RegisterCityTextView);
		// The city comes from the geocoder address that Host.prepare sets up.
		Host.waitFor(() -> "Copenhagen".equals(city.getText().toString()));
		assertEquals("Denmark", ((TextView) activity.findViewById(R.id.RegisterCountryTextView)).getText().toString());

		((EditText) activity.findViewById(R.id.RegisterEditText)).setText("  Maverick ");
		User.click(activity, R.id.BtnUpdate);

		// The player's name is sent trimmed: "  Maverick " is stored as "Maverick".
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Player player = service.getPlayer(token());
		assertEquals("Maverick", player.getName());
		assertEquals("Copenhagen", player.getCity());

		backBeforeTheResultArrives(R.id.BtnRegister);
	}

	@Test
	public void unknownTokenLeavesAnUnregisteredPlayerAndTheError() throws Exception {
		// A token that the server never created gets the server's "Unknown token" error.
		RuntimeEnvironment.getApplication().getSharedPreferences(StarFighter.PREFS_USER_DATA, 0).edit()
				.putString(StarFighter.PREFS_TOKEN, UUID.randomUUID().toString()).commit();
		activity = Host.start();

		assertTrue(settings().getString(StarFighter.PREFS_LAST_ERROR, "").contains("Unknown token"));
		assertEquals(null, token());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.MainMenu).getVisibility());
	}

	@Test
	public void ratingIsAskedAfterFourPlaysUntilAButtonIsPressed() throws Exception {
		// Four reports give the player 4 plays, which is enough for the rating prompt.
		UUID token = playerWith("Ace", "Denmark", 1, 1, 1, 1);
		RuntimeEnvironment.getApplication().getSharedPreferences(StarFighter.PREFS_USER_DATA, 0).edit()
				.putString(StarFighter.PREFS_TOKEN, token.toString()).commit();
		activity = Host.start();

		User.click(activity, R.id.BtnMainMenu);
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Dear Gamer!", shadowOf(rating).getTitle().toString());
		rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertTrue(settings().getBoolean(Rating.ASKED_FOR_RATING, false));

		// Clears the flag again, so the next menu key shows the prompt a second time, this time
		// for the positive button.
		settings().edit().putBoolean(Rating.ASKED_FOR_RATING, false).commit();
		User.key(activity, KeyEvent.KEYCODE_MENU);
		rating = ShadowAlertDialog.getLatestAlertDialog();
		rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=dk.allerix.starfighter", market.getDataString());
		assertTrue(settings().getBoolean(Rating.ASKED_FOR_RATING, false));

		User.key(activity, KeyEvent.KEYCODE_MENU);
		// Once the positive button has set the flag, the menu key shows no new dialog, so the
		// latest one is still the old one.
		assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * From the current view back to its menu, then the button that starts a load and Back again
	 * before the load's result is handed on: the menu stays when it arrives.
	 */
	private void backBeforeTheResultArrives(int button) {
		User.click(activity, R.id.BtnBack);
		// These two clicks run with no looper idle between them, so Back is handled before the
		// load's result can arrive.
		activity.findViewById(button).performClick();
		activity.findViewById(R.id.BtnBack).performClick();
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The button is still found, so the menu stayed after the late result came in.
		assertNotNull(activity.findViewById(button));
	}

	private int rows() {
		return ((LinearLayout) activity.findViewById(R.id.HighScorePlaceholder)).getChildCount();
	}

	/**
	 * The texts of a highscore row, joined by |.
	 */
	private String row(int index) {
		View row = ((LinearLayout) activity.findViewById(R.id.HighScorePlaceholder)).getChildAt(index);
		// A plain TextView is a message row, such as the load failure text; any other row is a
		// layout of text cells.
		if (row instanceof TextView) return ((TextView) row).getText().toString();
		StringBuilder texts = new StringBuilder();
		LinearLayout cells = (LinearLayout) row;
		for (int i = 0; i < cells.getChildCount(); i++) {
			if (i > 0) texts.append('|');
			texts.append(((TextView) cells.getChildAt(i)).getText());
		}
		return texts.toString();
	}
}
