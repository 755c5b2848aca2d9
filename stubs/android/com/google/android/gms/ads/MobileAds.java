// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here.
// Only the members the app calls; no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: the stand-in serves no ads. */
    public static void initialize(Context context) {
    }
}
