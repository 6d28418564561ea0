// Stand-in for Google Mobile Ads (not served): loadAds delivers the requested number of test
// native ads to the listener on the main thread, one message each; isLoading() stays true until
// the last one is delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * This stub makes count local test ads and posts each one to the main looper. The real loader
     * requests ads from the ad server and can report a failure, which never happens here.
     */
    public void loadAds(AdRequest request, int count) {
        Handler handler = new Handler(Looper.getMainLooper());
        pending += count;
        for (int i = 1; i <= count; i++) {
            UnifiedNativeAd ad = new TestNativeAd("Test ad " + i, adUnitId);
            handler.post(() -> {
                pending--;
                listener.onUnifiedNativeAdLoaded(ad);
            });
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The options are ignored here, while the real builder applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }

    private static final class TestNativeAd extends UnifiedNativeAd {
        private final String headline;
        private final String adUnitId;

        TestNativeAd(String headline, String adUnitId) {
            this.headline = headline;
            this.adUnitId = adUnitId;
        }

        @Override
        public String getHeadline() {
            return headline;
        }

        @Override
        public String getAdvertiser() {
            return "Test advertiser (" + adUnitId + ")";
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public String getCallToAction() {
            return "Test";
        }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent(0xFF90CAF9);
        }
    }
}
