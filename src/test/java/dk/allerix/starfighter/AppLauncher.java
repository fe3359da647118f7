package dk.allerix.starfighter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host against the game-server stand-in that runs on this machine, lets the
 * demo fly behind the menu for a few seconds and saves what the screen shows as
 * target/screenshot.png. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class AppLauncher {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void launch() throws Exception {
		Host.prepare();
		StarFighter activity = Host.start();
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Host.frames(activity, 1);
		}
		Bitmap screen = Host.surfaceOf(activity).bitmap.copy(Bitmap.Config.ARGB_8888, true);
		View menu = activity.findViewById(R.id.GlobalLayout);
		menu.draw(new Canvas(screen));
		File file = new File("target/screenshot.png");
		try (OutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Player " + StarFighter.getPlayer().getToken() + ", screenshot in " + file.getAbsolutePath());
	}
}
