package app.ms.whatstat.listeners;

import app.ms.whatstat.activities.HelpActivity;
import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

import app.media.util.Util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class HelpAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final HelpActivity activity;

    /**
     * The ad is set on the template view before the view is shown, so the view already
     * holds the ad.
     */
    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.binding.adView.setUnifiedNativeAd(ad);
        UnifiedNativeAdTemplateView unifiedNativeAdTemplateView = activity.binding.adView;
        Intrinsics.checkNotNullExpressionValue(unifiedNativeAdTemplateView, "binding.unifiedNativeAdTemplateView");
        Util.show(unifiedNativeAdTemplateView);
    }

    public HelpAdListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }
}
