/*
 * Stand-in for the ad SDK's banner view, which no registry serves. It only takes the place of
 * the banner in the layouts and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty; the SDK's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		// no ad service here
	}
}
