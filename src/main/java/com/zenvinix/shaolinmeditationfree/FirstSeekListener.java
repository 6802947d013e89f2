package com.zenvinix.shaolinmeditationfree;

import android.widget.SeekBar;

/**
 * Plays sound 1 at the bar's level only when the finger lifts, so a drag gives one playback, not
 * one per progress step. Attached to seekBar1, which starts at chimeVolume.
 */
class FirstSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Instantiates a new first seek listener.
     *
     * @param instance the instance
     */
    FirstSeekListener(SettingsFragment instance) {
        this.fragment = instance;
    }

    /**
     * The fragment we're bound to.
     */
    final SettingsFragment fragment;

    /* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ((MainActivity) fragment.getActivity()).playSound(1, seekBar.getProgress());
    }
}
