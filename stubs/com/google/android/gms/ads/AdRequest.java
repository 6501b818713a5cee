// Stand-in for the ad SDK's AdRequest, which no registry here serves: only what Hiren_Save uses.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
