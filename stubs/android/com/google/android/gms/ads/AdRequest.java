// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here.
// Only the members the app calls; no ad is ever served.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, since no ad is ever served. */
public class AdRequest {
    /** The ad request succeeded but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Unlike the SDK's builder, this one has no setters: every request it builds is empty.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
