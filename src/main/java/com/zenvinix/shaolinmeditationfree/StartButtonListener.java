/*
 * Sends a start-button click to the host MainActivity's toggleSession, so the same button both
 * starts and stops sessions.
 */
package com.zenvinix.shaolinmeditationfree;

import android.view.View;

class StartButtonListener implements android.view.View.OnClickListener {
	final MeditationFragment fragment;

	StartButtonListener(MeditationFragment meditationFragment) {
		fragment = meditationFragment;
	}

	public void onClick(View v) {
		((MainActivity) fragment.getActivity()).toggleSession();
	}
}
