/*
 * Ends the running session when the stop button in the full-screen session dialog is clicked.
 */
package com.zenvinix.shaolinmeditationfree;

import android.view.View;

class StopButtonListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	StopButtonListener(MainActivity meditationActivity) {
		activity = meditationActivity;
	}	
	
	public void onClick(View v){		
		activity.stopSession();
	}
}
