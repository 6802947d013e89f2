/*
 * Supplies the four pager pages and their tab titles to MainActivity, and gives the activity a
 * reference to the meditation page when that page is built.
 */
package com.zenvinix.shaolinmeditationfree;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SectionPagerAdapter extends FragmentPagerAdapter {

	final MainActivity activity;
	
	public SectionPagerAdapter(MainActivity meditationActivity, FragmentManager fm) {
		super(fm);
		activity = meditationActivity;				
	}

	/**
	 * Position 0 is the meditation page, 1 the guide, 2 the stats, and any other position the
	 * settings page.
	 */
	@Override
	public Fragment getItem(int i) {
		Fragment fragment;
		if (i == 0){
			fragment = new MeditationFragment();			
			// Stored so that startSession and stopSession can change the button label.
			activity.meditationFragment = fragment;
		} else if (i == 1) {
			fragment = new GuideFragment();
		} else if (i == 2) {
			fragment = new StatsFragment();
		}
		else {
			fragment = new SettingsFragment();
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		//Four sections: meditation, guide, stats and settings.
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Generate title based on item position.
		switch (position) {
		case 0:
			return activity.getString(R.string.title_section1);
		case 1:
			return activity.getString(R.string.title_section2);
		case 2:
			return activity.getString(R.string.title_section3);
		case 3:
			return activity.getString(R.string.title_section4);
		}
		// Positions outside 0 to 3 have no title.
		return null;
	}

}
