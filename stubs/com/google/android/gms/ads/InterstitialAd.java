// Stand-in for Google Mobile Ads (not served): an ad whose metadata the mediation adapter forwards.
package com.google.android.gms.ads;

import android.os.Bundle;

public class InterstitialAd {

    /** The metadata the ad server sent with the ad, or null when it sent none. */
    public Bundle getAdMetadata() {
        // Always null here; the SDK returns the metadata it received.
        return null;
    }
}
