/*
 * Starts a compose-mail activity from the hosting fragment, filling only the subject.
 */
package com.zenvinix.shaolinmeditationfree;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens the user's mail app with the app's name as subject.
 */
class EmailClickListener implements View.OnClickListener {
	final Fragment fragment;

	EmailClickListener(Fragment instance) {
		fragment = instance;
	}

	public void onClick(View v) {
		// ACTION_SENDTO with a bare mailto: URI leaves the recipient empty and lets only mail apps
		// answer the intent.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
		fragment.startActivity(intent);
	}
}
