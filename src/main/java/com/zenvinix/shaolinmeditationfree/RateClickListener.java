/*
 * Builds store-page intents from a package name, and on click opens the running app's own page;
 * the buy and rate-dialog listeners reuse storePage.
 */
package com.zenvinix.shaolinmeditationfree;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens this app's store page.
 */
class RateClickListener implements View.OnClickListener {
	final Fragment fragment;

	RateClickListener(Fragment instance) {
		fragment = instance;
	}

	static Intent storePage(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}

	public void onClick(View v) {
		fragment.startActivity(storePage(fragment.getActivity().getPackageName()));
	}
}
