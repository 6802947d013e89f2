/*
 * Dialog listener for declining the rating prompt: a click only closes the dialog and leaves every
 * setting as it was.
 */
package com.zenvinix.shaolinmeditationfree;

import android.content.DialogInterface;

class IgnoreRateClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	IgnoreRateClickListener(MainActivity meditationActivity) {
		activity = meditationActivity;				
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// just leave
		return;		
	}
}
