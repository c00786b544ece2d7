/*
 * Stand-in for Google's ad SDK (com.google.android.gms.ads), which this build cannot have.
 * It carries only the members the app calls. There is no ad network here: a banner stays empty
 * and an interstitial always fails to load.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
