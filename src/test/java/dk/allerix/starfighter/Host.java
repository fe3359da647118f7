package dk.allerix.starfighter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import dk.allerix.starfighter.views.GameView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the device's part for the tests and the launcher, and no more: a display surface for the
 * game view, media info for the sounds, an accelerometer, a location and a geocoder address.
 */
public class Host {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;

	/**
	 * A bitmap surface whose lockCanvas paces frames like a 60 Hz display.
	 */
	public static class DisplaySurface implements SurfaceHolder {
		private final List<Callback> callbacks = new ArrayList<Callback>();
		public final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		public volatile int frames;
		private long lastFrame;

		@Override public void addCallback(Callback callback) { callbacks.add(callback); }
		@Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
		@Override public Canvas lockCanvas() { return lockCanvas(null); }
		@Override public Surface getSurface() { return null; }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, WIDTH, HEIGHT); }

		@Override
		public Canvas lockCanvas(Rect dirty) {
			long wait = lastFrame + 16 - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			lastFrame = System.currentTimeMillis();
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frames++;
		}

		public void create() {
			for (Callback callback : new ArrayList<Callback>(callbacks)) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, 1, WIDTH, HEIGHT);
			}
		}

		public void destroy() {
			for (Callback callback : new ArrayList<Callback>(callbacks)) {
				callback.surfaceDestroyed(this);
			}
		}
	}

	/**
	 * Gives every SurfaceView a DisplaySurface as its holder.
	 */
	@Implements(SurfaceView.class)
	public static class ShadowDisplaySurfaceView extends ShadowSurfaceView {
		private final DisplaySurface surface = new DisplaySurface();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return surface;
		}
	}

	/**
	 * A geocoder that knows one address for every place.
	 */
	@Implements(Geocoder.class)
	public static class ShadowAddressGeocoder {
		static List<Address> addresses;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	private static volatile Throwable failure;

	public static ActivityController<StarFighter> controller;

	private static final List<DisplaySurface> created = new ArrayList<DisplaySurface>();

	/**
	 * Readies the device and clears what a previous activity left in the game's static state.
	 */
	public static void prepare() throws Exception {
		failure = null;
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure = e);
		staticField(StarFighter.class, "gameLoaded").set(null, false);
		staticField(GameThread.class, "currentGameState").set(null, null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(55.68);
		location.setLongitude(12.57);
		for (String provider : locations.getAllProviders()) {
			shadowOf(locations).setLastKnownLocation(provider, location);
		}
		Address address = new Address(Locale.getDefault());
		address.setCountryCode("DK");
		address.setCountryName("Denmark");
		address.setSubAdminArea("Copenhagen");
		address.setAddressLine(0, "Main Street 1");
		ShadowAddressGeocoder.addresses = Collections.singletonList(address);
	}

	/**
	 * Starts the activity, waits for InitializeTask to hand on to prepareRun and gives the game
	 * view its surface.
	 */
	public static StarFighter start() {
		controller = Robolectric.buildActivity(StarFighter.class).setup();
		return show(controller.get());
	}

	/**
	 * Recreates the activity, as a configuration change does: the old surface goes, the new game
	 * view gets one.
	 */
	public static StarFighter recreate() {
		StarFighter old = controller.get();
		surfaceOf(old).destroy();
		controller.recreate();
		return show(controller.get());
	}

	private static StarFighter show(StarFighter activity) {
		waitFor(() -> ((LinearLayout) activity.findViewById(R.id.GamePlaceholder)) != null);
		DisplaySurface surface = surfaceOf(activity);
		created.add(surface);
		surface.create();
		return activity;
	}

	public static DisplaySurface surfaceOf(StarFighter activity) {
		GameView view = (GameView) ((LinearLayout) activity.findViewById(R.id.GamePlaceholder)).getChildAt(0);
		return (DisplaySurface) view.getHolder();
	}

	/**
	 * Destroys every surface a test created, which stops its game loop.
	 */
	public static void stop() {
		for (DisplaySurface surface : created) {
			surface.destroy();
		}
		created.clear();
		idle();
	}

	/**
	 * Runs the main looper until the condition holds, for at most 20 seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (failure != null) throw new AssertionError("the game loop failed", failure);
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the game loop run the given number of frames on the activity's surface.
	 */
	public static void frames(StarFighter activity, int count) {
		DisplaySurface surface = surfaceOf(activity);
		int target = surface.frames + count;
		waitFor(() -> surface.frames >= target);
	}

	private static Field staticField(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
