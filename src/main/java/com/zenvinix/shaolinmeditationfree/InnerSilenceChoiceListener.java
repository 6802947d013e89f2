/*
 * Turns the chosen inner-silence option into a fraction of the session and passes it to the
 * activity to be recorded.
 */
package com.zenvinix.shaolinmeditationfree;

import android.content.DialogInterface;

class InnerSilenceChoiceListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	InnerSilenceChoiceListener(MainActivity meditationActivity) {
		activity = meditationActivity;		
	}	

	public void onClick(DialogInterface dialog, int which) {
		float ratio = 0;
		// which is the option's position in the list, so 2 gives 0.5, while 0 or any other value
		// gives 0.
		switch (which) {
		case 1:
			ratio = 0.25f;
			break;
		case 2:
			ratio = 0.5f;
			break;
		case 3:
			ratio = 0.75f;
			break;
		case 4:
			ratio = 1f;
			break;			
		case 0:			
		default:
			break;
		}
		activity.applyInnerSilence(ratio);
	}
}
