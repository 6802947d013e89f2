/*
 * Checks what a fresh launch through StartApp.launch shows: the ad placeholder, four action-bar
 * tabs built from custom text and icon views, the 21-slot daily stats, and the duration restored
 * from preferences, plus the two-way link between tabs and pager.
 */
package com.zenvinix.shaolinmeditationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ActionBar;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void opensWithTitledTabsAndTheSavedDuration() {
		// The value must be stored before launch because the activity reads it while it is
		// created; a stored 1 should check duration_1.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("defDurationSession", 1).commit();
		MainActivity activity = StartApp.launch();

		assertNotNull(activity.findViewById(R.id.adView));
		ActionBar bar = activity.getActionBar();
		assertEquals(4, bar.getTabCount());
		int[] titles = {R.string.title_section1, R.string.title_section2, R.string.title_section3, R.string.title_section4};
		for (int i = 0; i < 4; i++) {
			ActionBar.Tab tab = bar.getTabAt(i);
			assertEquals(activity.getString(titles[i]),
					((TextView) tab.getCustomView().findViewById(R.id.tabText)).getText().toString());
			assertNotNull(((ImageView) tab.getCustomView().findViewById(R.id.tabImage)).getDrawable());
		}
		// Row 0 of the daily stats holds one slot per day, 21 in all, with today in the last slot.
		assertEquals(21, activity.dailyData[0].length);
		assertEquals(R.id.duration_1, ((RadioGroup) activity.findViewById(R.id.session_duration)).getCheckedRadioButtonId());
	}

	@Test
	public void tabsAndPagerFollowEachOther() {
		MainActivity activity = StartApp.launch();
		ActionBar bar = activity.getActionBar();

		// Selecting a tab must move the pager, and moving the pager must select the matching tab,
		// or the two drift apart.
		bar.selectTab(bar.getTabAt(3));
		assertEquals(3, activity.pager.getCurrentItem());

		activity.pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
	}
}
