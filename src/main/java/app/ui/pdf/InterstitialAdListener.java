package app.ui.pdf;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import com.wellator.dpbrazza.ui.pdf.PdfActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for an interstitial ad owned by PdfActivity.
 */
public final class InterstitialAdListener extends AdListener {
    public final PdfActivity activity;

    @Override
    public void onAdFailedToLoad(int error) {
        ;
    }

    @Override
    public void onAdClosed() {
        ;
    }

    /**
     * Calls show() on the activity's interstitial ad, and throws if that field is still null when
     * this callback runs.
     */
    @Override
    public void onAdLoaded() {
        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        interstitialAd.show();
    }

    public InterstitialAdListener(PdfActivity activity) {
        this.activity = activity;
    }
}
