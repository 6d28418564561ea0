// Stand-in for Google Mobile Ads (not served): the assets of a native ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

/**
 * Only five assets; the SDK adds body, icon, price, rating.
 */
public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract String getCallToAction();

    public abstract MediaContent getMediaContent();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
