/*
 * Runnable that calls stopSession on the activity; MainActivity keeps one as stopRunnable.
 */
package com.zenvinix.shaolinmeditationfree;

class StopSessionRunnable implements Runnable {
	final MainActivity activity;

	StopSessionRunnable(MainActivity meditationActivity) {
		activity = meditationActivity;
	}

	public void run() {
		activity.stopSession();			
	}
}
