// Stand-in for the ad SDK's AdListener, which no registry here serves: only what Hiren_Save uses.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
