// Stand-in for Google Mobile Ads' AdListener: the app overrides onAdClosed, which never fires here
// since no ad is ever shown.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
