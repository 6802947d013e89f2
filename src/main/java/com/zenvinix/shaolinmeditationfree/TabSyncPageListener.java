/*
 * Selects the action-bar tab that matches a swiped pager page, the counterpart of
 * MainActivity.onTabSelected, which moves the pager when a tab is tapped.
 */
package com.zenvinix.shaolinmeditationfree;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class TabSyncPageListener extends ViewPager.SimpleOnPageChangeListener {
	
	final MainActivity activity;

	TabSyncPageListener(MainActivity meditationActivity, ActionBar actionBar) {
		super();
		
		this.activity = meditationActivity;		
		this.actionBar = actionBar;
	}

	private final ActionBar actionBar;
	
	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}
	

}
