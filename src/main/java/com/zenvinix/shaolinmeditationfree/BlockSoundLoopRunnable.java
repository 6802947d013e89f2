/*
 * Plays the block sound at a fixed interval on its own high-priority audio thread until the
 * activity clears blockLoopRunning.
 */
package com.zenvinix.shaolinmeditationfree;

class BlockSoundLoopRunnable implements Runnable {
	final MainActivity activity;

	BlockSoundLoopRunnable(MainActivity meditationActivity) {
		activity = meditationActivity;
	}

	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		long target = System.currentTimeMillis();
		while (activity.blockLoopRunning){
			// Adding the interval to target, rather than to the current time, keeps the beats on a
			// fixed grid.
			if (System.currentTimeMillis() >= target) {
				target += activity.blockIntervalMs;
				activity.playBlockSound();
			}				
		}
	}
}
