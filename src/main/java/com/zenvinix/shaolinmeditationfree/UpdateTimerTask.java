package com.zenvinix.shaolinmeditationfree;

import java.util.TimerTask;

class UpdateTimerTask extends TimerTask {

    /**
     * Instantiates a new update timer task.
     *
     * @param instance the instance
     */
    UpdateTimerTask(MainActivity instance) {
        this.activity = instance;
    }

    /**
     * The activity we're bound to.
     */
    final MainActivity activity;

    /*
     * (non-Javadoc)
     * 
     * @see java.util.TimerTask#run()
     */
    @Override
	public void run() {
        // Timer calls this on its own thread; posting moves stopRunnable onto the handler's
        // thread.
        activity.handler.post(activity.stopRunnable);
    }
}
