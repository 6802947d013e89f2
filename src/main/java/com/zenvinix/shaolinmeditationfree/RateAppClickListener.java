/*
 * Handles the positive button of the rate prompt by setting the flag on the activity, persisting
 * it, then leaving for the app's own store page.
 */
package com.zenvinix.shaolinmeditationfree;

import android.content.DialogInterface;

class RateAppClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RateAppClickListener(MainActivity meditationActivity) {
		activity = meditationActivity;
	}

	/**
	 * Marks the app rated, which ends the prompts and the session count, and opens its store page.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.appRated = true;
		// Saving before the store activity starts keeps defIsRated stored even if the app is left
		// in the background.
		activity.saveSettings();
		activity.startActivity(RateClickListener.storePage(activity.getPackageName()));
	}
}
