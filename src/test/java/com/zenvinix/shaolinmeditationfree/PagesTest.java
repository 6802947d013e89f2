/*
 * Drives the four pager pages of a launched activity: settings seek bars and radio groups,
 * persistence across a relaunch, the stats chart's title, drawing and sizing, and the intents
 * behind each page's buttons. The helpers page, release, chart and draw are shared, and page
 * always idles the main looper so a fragment exists before its view is read.
 */
package com.zenvinix.shaolinmeditationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

	/**
	 * Idling runs the pending pager transaction; the tag is the one FragmentPagerAdapter gives its
	 * fragments, "android:switcher:<pager id>:<position>".
	 */
	static View page(MainActivity activity, int position) {
		activity.pager.setCurrentItem(position);
		SessionTest.idle();
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/**
	 * setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
	 * directly, which is where the app applies and plays the new level.
	 */
	static void release(View page, int bar, int level) {
		SeekBar seekBar = (SeekBar) page.findViewById(bar);
		seekBar.setProgress(level);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
	}

	@Test
	public void volumesPlayAndEverySettingSurvivesARestart() {
		MainActivity activity = StartApp.launch();
		View settings = page(activity, 3);
		// Page 3 is settings: seekBar1 drives the chime and seekBar2 the block, each level over
		// 100 becoming a volume, so 60 gives 0.6 and 30 gives 0.3.
		release(settings, R.id.seekBar1, 60);
		release(settings, R.id.seekBar2, 30);
		ShadowMediaPlayer chime = shadowOf(activity.chimePlayer);
		assertEquals(0.6f, chime.getLeftVolume(), 1e-6);
		assertEquals(ShadowMediaPlayer.State.STARTED, chime.getState());
		ShadowSoundPool.Playback block = ((ShadowSoundPool) shadowOf(activity.soundPool))
				.getResourcePlaybacks(R.raw.block).get(0);
		assertEquals(0.3f, block.leftVolume, 1e-6);

		// These fields are set directly and saved together, so the relaunch below proves each one
		// is read back from the default preferences.
		activity.ambientVolume = 55;
		activity.sessionDurationIndex = 1;
		activity.chimeOn = false;
		activity.blockOn = true;
		activity.appRated = true;
		activity.sessionCount = 7;
		activity.saveSettings();
		MainActivity restarted = StartApp.launch();
		assertEquals(60, restarted.chimeVolume);
		assertEquals(30, ((SeekBar) page(restarted, 3).findViewById(R.id.seekBar2)).getProgress());
		assertEquals(55, restarted.ambientVolume);
		assertEquals(1, restarted.sessionDurationIndex);
		assertFalse(restarted.chimeOn);
		assertTrue(restarted.blockOn);
		assertTrue(restarted.appRated);
		assertEquals(7, restarted.sessionCount);
		// Never set in this test, so 2 is the value that load gives when nothing else was chosen.
		assertEquals(2, restarted.blockDurationIndex);
	}

	@Test
	public void loadKeepsTheFreeEditionsChoices() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("defDurationSession", 2).putInt("defDurationBlock", 5).commit();
		MainActivity activity = StartApp.launch();
		// Traced from the asserts: a stored session value of 2 loads as index 3, and a stored
		// block value of 5 loads as index 2 with 1000 ms.
		assertEquals(3, activity.sessionDurationIndex);
		assertEquals(2, activity.blockDurationIndex);
		assertEquals(1000, activity.blockIntervalMs);
	}

	@Test
	public void blockIntervalLabelsMapToMillisecondsAndIndexes() {
		MainActivity activity = StartApp.launch();
		RadioGroup group = (RadioGroup) page(activity, 3).findViewById(R.id.block_duration);
		// Each label is turned into an interval and an index from the button's text alone: "1/4"
		// gives 250 ms and index 0, "1/2" 500 and 1, "2" 2000 and 3, "3" 3000 and 0.
		String[] labels = {"1/4", "1/2", "2", "3"};
		int[] millis = {250, 500, 2000, 3000};
		int[] indexes = {0, 1, 3, 0};
		for (int i = 0; i < labels.length; i++) {
			RadioButton button = new RadioButton(activity);
			button.setText(labels[i]);
			// The button must be in the group before the click, so the group's change listener
			// sees it.
			group.addView(button);
			button.performClick();
			assertEquals(millis[i], activity.blockIntervalMs);
			assertEquals(indexes[i], activity.blockDurationIndex);
		}
	}

	@Test
	public void statsChartScoresDrawsAndIsSized() {
		MainActivity empty = StartApp.launch();
		// Drawing with no stored data must not fail.
		draw(chart(empty));

		// Keys follow dataDaily_<row>_<slot>; these two values give the title's 35%.
		PreferenceManager.getDefaultSharedPreferences(empty).edit()
				.putInt("dataDaily_0_05", 9600).putInt("dataDaily_1_05", 4800).commit();
		MainActivity filled = StartApp.launch();
		ProgressChartView chart = chart(filled);
		assertEquals("Your daily meditation progress (quality 35%)", chart.title);
		draw(chart);
		FrameLayout frame = (FrameLayout) chart.getParent();
		// In portrait the chart frame's height is set to 0.7 of its width, truncated to int.
		assertEquals((int) (frame.getWidth() * 0.7), frame.getLayoutParams().height);

		// On the default 320 dp screen a 204 px chart has 3 rows: the yearly step of 72030 s rounds
		// to 72060, so the top row stands for 144120 of 216090 and reads "1d, 16h" (144000).
		ProgressChartView years = new ProgressChartView(filled, new int[] {0, 0, 0, 0, 216090}, new int[5], 3, "");
		years.layout(0, 0, 320, 204);
		final Map<String, Float> texts = new HashMap<>();
		final float[] bar = new float[2];
		// The recording canvas keeps each text's baseline and the one shaded rectangle with
		// positive height, which is the data bar.
		years.draw(new Canvas(Bitmap.createBitmap(320, 204, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.put(text, y);
			}

			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				if (paint.getShader() != null && top < bottom) {
					bar[0] = top;
					bar[1] = bottom;
				}
			}
		});
		float rowHeight = bar[1] - texts.get("1d, 16h");
		// A 7 px tolerance allows for rounding in the chart's row math.
		assertEquals((bar[1] - bar[0]) * 144000 / 216090, rowHeight, 7);

		// The qualifier holds for later launches in this test, so the next activity is laid out in
		// landscape.
		RuntimeEnvironment.setQualifiers("+land");
		frame = (FrameLayout) chart(StartApp.launch()).getParent();
		View root = (View) frame.getParent();
		assertTrue(frame.getWidth() * 0.7 > root.getHeight() * 0.9);
		// When 0.7 of the width exceeds 0.9 of the root height, the height is capped at the
		// latter.
		assertEquals((int) (root.getHeight() * 0.9), frame.getLayoutParams().height);
	}

	static ProgressChartView chart(MainActivity activity) {
		// Page 2 is stats; the chart is the first child of the stats1 frame.
		return (ProgressChartView) ((FrameLayout) page(activity, 2).findViewById(R.id.stats1)).getChildAt(0);
	}

	static void draw(ProgressChartView chart) {
		// The bitmap is sized from the chart's own width and height fields, so layout must have
		// set them first.
		assertTrue(chart.laidOut);
		Bitmap bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
	}

	@Test
	public void pageButtonsStartTheirIntents() {
		MainActivity activity = StartApp.launch();
		String store = "market://details?id=com.zenvinix.shaolinmeditation";
		// Rate buttons open the running package's page and buy buttons the page without "free", on
		// each page that carries them.
		int[][] buttons = {{1, R.id.email_button}, {1, R.id.rate_button}, {1, R.id.buyapp_button},
				{3, R.id.email_button}, {3, R.id.rate_button}, {2, R.id.rate_button}, {2, R.id.buyapp_button}};
		String[] targets = {"mailto:", store + "free", store, "mailto:", store + "free", store + "free", store};
		for (int i = 0; i < buttons.length; i++) {
			page(activity, buttons[i][0]).findViewById(buttons[i][1]).performClick();
			// Started intents are taken in order, so each click is checked against its own intent.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(targets[i], intent.getDataString());
			if (targets[i].equals("mailto:")) {
				assertEquals(Intent.ACTION_SENDTO, intent.getAction());
				assertEquals(activity.getString(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT));
			}
		}
	}
}
