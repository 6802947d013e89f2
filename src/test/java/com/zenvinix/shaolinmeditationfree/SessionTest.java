/*
 * Runs meditation sessions on a launched activity: start and stop by button, dialog or timer task,
 * recording of total and inner-silence seconds, shifting of the daily, monthly and yearly stats by
 * elapsed time, and the rate prompt. Helpers fake a session's length by moving its start time back
 * and always idle the main looper after a click, so posted work runs before asserts.
 */
package com.zenvinix.shaolinmeditationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickStart(MainActivity activity) {
		activity.findViewById(R.id.start_button).performClick();
		idle();
	}

	static String startLabel(MainActivity activity) {
		return ((Button) activity.findViewById(R.id.start_button)).getText().toString();
	}

	/** Ends a running session as one of the given length, then answers the silence question. */
	static void endSession(MainActivity activity, int seconds, int answer) {
		// Moving the start back by 600 s, for example, makes a session just begun end as one of
		// 600000 ms without waiting.
		activity.sessionStartMillis -= seconds * 1000L;
		activity.meditationDialog.findViewById(R.id.stop_button).performClick();
		idle();
		// The answer is the index of the silence list item; in the test below, item 3 after 600 s
		// records 450 s of silence.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(answer);
		idle();
	}

	static int blockPlays(MainActivity activity) {
		return ((ShadowSoundPool) shadowOf(activity.soundPool)).getResourcePlaybacks(R.raw.block).size();
	}

	@Test
	public void startPlaysBlocksAndTheDialogStopsIt() throws Exception {
		MainActivity activity = StartApp.launch();
		activity.findViewById(R.id.duration_1).performClick();
		activity.findViewById(R.id.switch2).performClick();
		activity.findViewById(R.id.switch3).performClick();
		// A 100 ms interval lets several blocks play within the 450 ms sleep, and the plays are
		// counted after a plain sleep with no looper idle.
		activity.blockIntervalMs = 100;
		clickStart(activity);

		assertTrue(activity.meditationDialog.isShowing());
		assertEquals("Stop", startLabel(activity));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(1, prefs.getInt("defDurationSession", -1));
		assertTrue(prefs.getBoolean("defOnBlock", false));
		assertFalse("the free edition has no candle", prefs.getBoolean("defOnCandle", true));
		Thread.sleep(450);
		assertTrue(blockPlays(activity) >= 3);

		Dialog dialog = activity.meditationDialog;
		activity.meditationDialog.findViewById(R.id.stop_button).performClick();
		idle();
		// Stopping plays the chime.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.chimePlayer).getState());
		assertFalse(dialog.isShowing());
		assertEquals("Start", startLabel(activity));
		// A session that ran almost no time closes without the silence question.
		assertNull("a short session asks nothing", ShadowAlertDialog.getLatestAlertDialog());
		// The first wait lets a pending block finish; an unchanged count over the next 300 ms
		// shows the block timer stopped.
		Thread.sleep(150);
		int plays = blockPlays(activity);
		Thread.sleep(300);
		assertEquals(plays, blockPlays(activity));
		// A near-zero session adds nothing to today's slot.
		assertEquals(0, activity.dailyData[0][20]);
	}

	@Test
	public void startButtonAndTimerEachStopTheSession() {
		MainActivity activity = StartApp.launch();
		clickStart(activity);
		clickStart(activity);
		assertNull(activity.meditationDialog);
		assertEquals("Start", startLabel(activity));

		clickStart(activity);
		assertEquals("Stop", startLabel(activity));
		// A single run of the timer task, followed by an idle, ends the session just as the start
		// button does.
		new UpdateTimerTask(activity).run();
		idle();
		assertNull(activity.meditationDialog);
		assertFalse(activity.sessionRunning);
		assertEquals("Start", startLabel(activity));
	}

	@Test
	public void innerSilenceIsRecordedSavedAndShown() {
		MainActivity activity = StartApp.launch();
		clickStart(activity);
		endSession(activity, 600, 3);

		// The last slot of each series is the current day, month or year; row 0 gets the total
		// seconds and row 1 the silence seconds.
		for (int[][] data : new int[][][] {activity.dailyData, activity.monthlyData, activity.yearlyData}) {
			assertEquals(600, data[0][data[0].length - 1], 1);
			assertEquals(450, data[1][data[1].length - 1], 1);
		}
		// Recording a session switches the pager to the stats page.
		assertEquals(2, activity.pager.getCurrentItem());
		MainActivity restarted = StartApp.launch();
		assertEquals(activity.dailyData[1][20], restarted.dailyData[1][20]);
		assertEquals(activity.lastSavedMillis, restarted.lastSavedMillis);
	}

	@Test
	public void statsShiftBySinceLastSave() {
		MainActivity activity = StartApp.launch();
		long day = 24 * 3600 * 1000L;
		// Days are filled 1 to 21 so each shift can be read off by value.
		for (int i = 0; i < 21; i++) activity.dailyData[0][i] = i + 1;

		// Two days and a second ago shifts the days by 2: slot 0 takes the old slot 2 value 3, old
		// slot 20 lands in 18, and slots 19 and 20 are cleared.
		activity.lastSavedMillis = System.currentTimeMillis() - 2 * day - 1000;
		activity.updateStats(0, 0);
		assertEquals(3, activity.dailyData[0][0]);
		assertEquals(21, activity.dailyData[0][18]);
		assertEquals(0, activity.dailyData[0][19]);

		for (int i = 0; i < 5; i++) activity.yearlyData[0][i] = i + 1;
		for (int i = 0; i < 12; i++) activity.monthlyData[0][i] = i + 1;
		Calendar yearAgo = new GregorianCalendar();
		yearAgo.add(Calendar.YEAR, -1);
		// A year back clears all 21 days, shifts the 12 months by 12 and the 5 years by 1, so old
		// year slot 4 value 5 moves to slot 3; the 30 seconds then land in each last slot.
		activity.lastSavedMillis = yearAgo.getTimeInMillis();
		activity.updateStats(30, 10);
		assertEquals(0, activity.dailyData[0][0]);
		assertEquals(30, activity.dailyData[0][20]);
		assertEquals(0, activity.monthlyData[0][10]);
		assertEquals(30, activity.monthlyData[0][11]);
		assertEquals(5, activity.yearlyData[0][3]);
		assertEquals(30, activity.yearlyData[0][4]);

		// A last save in the future shifts nothing, and today's 30 stays.
		long ahead = System.currentTimeMillis() + 2 * day;
		activity.lastSavedMillis = ahead;
		activity.updateStats(0, 0);
		assertEquals("a clock set back keeps the last save", ahead, activity.lastSavedMillis);
		assertEquals(30, activity.dailyData[0][20]);

		Calendar now = new GregorianCalendar();
		// One millisecond before today's midnight is yesterday, so the days shift by 1 and the
		// earlier 30 moves to slot 19.
		activity.lastSavedMillis = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH)).getTimeInMillis() - 1;
		activity.updateStats(40, 0);
		assertEquals("last evening keeps its own day", 30, activity.dailyData[0][19]);
		assertEquals(40, activity.dailyData[0][20]);
	}

	@Test
	public void ratePromptAtMilestonesWhileUnrated() {
		// A stored count of 4 makes the end of this session show the prompt, and the negative
		// button leaves the app unrated.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putInt("defSesTrack", 4).commit();
		MainActivity activity = StartApp.launch();
		clickStart(activity);
		endSession(activity, 120, 0);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please rate app", shadowOf(prompt).getTitle().toString());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.appRated);

		// At 9 the next session prompts again; the positive button stores the flag and opens the
		// app's own store page.
		activity.sessionCount = 9;
		clickStart(activity);
		endSession(activity, 120, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.appRated);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("defIsRated", false));
		assertEquals("market://details?id=com.zenvinix.shaolinmeditationfree",
				shadowOf(activity).getNextStartedActivity().getDataString());

		clickStart(activity);
		endSession(activity, 120, 0);
		// Once rated, the count stays at 10 after a further session.
		assertEquals(10, activity.sessionCount);
	}
}
