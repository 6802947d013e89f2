package com.zenvinix.shaolinmeditationfree;

import android.widget.SeekBar;

/**
 * Plays sound 2 at the bar's level only when the finger lifts, so a drag gives one playback, not
 * one per progress step. Attached to seekBar2, which starts at blockVolume.
 */
class SecondSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Instantiates a new second seek listener.
     *
     * @param instance the instance
     */
    SecondSeekListener(SettingsFragment instance) {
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
        ((MainActivity) fragment.getActivity()).playSound(2, seekBar.getProgress());
    }
}
