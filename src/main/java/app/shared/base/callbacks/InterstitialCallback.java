/*
 * The activity's interstitialAd field is read only when onAdLoaded runs, so it must be assigned by
 * then; the listener keeps the activity referenced for as long as the listener itself lives.
 */
package app.shared.base.callbacks;

import com.google.android.gms.ads.AdListener;
import com.wellator.dpbrazza.ui.MainActivity;

/**
 * Listener for the interstitial ad owned by MainActivity: shows it once it has loaded.
 */
public final class InterstitialCallback extends AdListener {
    public final MainActivity activity;

    public InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
