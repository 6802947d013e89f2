/*
 * Opens the store page for the package name the running app's package gives once every "free" is
 * removed, so com.zenvinix.shaolinmeditationfree becomes com.zenvinix.shaolinmeditation.
 */
package com.zenvinix.shaolinmeditationfree;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens the paid edition's store page, whose package name lacks "free".
 */
class BuyAppClickListener implements View.OnClickListener {
	final Fragment fragment;

	BuyAppClickListener(Fragment instance) {
		fragment = instance;
	}

	public void onClick(View v) {
		String packageName = fragment.getActivity().getPackageName();
		fragment.startActivity(RateClickListener.storePage(packageName.replace("free", "")));
	}
}
