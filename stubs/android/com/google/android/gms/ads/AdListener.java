// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here.
// Only the members the app calls; no ad is ever served.
package com.google.android.gms.ads;

/** Ad events; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
