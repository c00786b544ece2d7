/*
 * Stand-in for Google's ad SDK (com.google.android.gms.ads), which this build cannot have.
 * It carries only the members the app calls. There is no ad network here: a banner stays empty
 * and an interstitial always fails to load.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** With no ad network the load fails at once, and the listener hears so. */
	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		}
	}

	/** Never reached: no ad ever loads. */
	public void show() {
	}
}
