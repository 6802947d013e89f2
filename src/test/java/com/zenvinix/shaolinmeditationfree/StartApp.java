/*
 * Launches the app under Robolectric for every test: it first registers the two raw sounds with
 * ShadowMediaPlayer, then builds the activity through its full start-up and idles the main looper.
 * The start test draws the opened window into a bitmap and writes it as a PNG.
 */
package com.zenvinix.shaolinmeditationfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric as a user opening it does, and saves a picture of the
 * opened screen as target/screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** The host's part: the device's media player knows the app's sounds. Then the app opens. */
	static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		for (int sound : new int[] {R.raw.chime, R.raw.block}) {
			Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
					new ShadowMediaPlayer.MediaInfo(sound == R.raw.chime ? 1500 : 100, 0));
		}
		// setup() takes the activity through create, start, resume and becoming visible.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs work posted during start-up, such as pager and tab setup, before tests read
		// the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		View screen = launch().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder must already exist, or opening the stream fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
