package app.ui.pdf;

import c.g.b.c.a.c_2;
import c.g.b.c.a.l_2;

import com.wellator.dpbrazza.ui.pdf.PdfActivity;

import l.o.c.h_2;

/**
 * Listener for an interstitial ad owned by PdfActivity.
 */
public final class InterstitialAdListener extends c_2 {
    public final PdfActivity activity;

    @Override
    public void n(int error) {
        ;
    }

    @Override
    public void c() {
        ;
    }

    /**
     * Calls e() on the activity's interstitial ad, and throws if that field is still null when
     * this callback runs.
     */
    @Override
    public void A() {
        l_2 interstitialAd = activity.interstitialAd;
        if (interstitialAd == null) {
            h_2.j("interstitialAd");
            throw null;
        }
        interstitialAd.e();
    }

    public InterstitialAdListener(PdfActivity activity) {
        this.activity = activity;
    }
}
