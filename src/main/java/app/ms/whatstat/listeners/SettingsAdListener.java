/*
 * Shows a native ad on the settings screen as soon as it loads, placing the ad in the screen's
 * template view and then making that view visible.
 */
package app.ms.whatstat.listeners;

import app.ms.whatstat.activities.SettingsActivity;
import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

import app.ui.binding.SettingsBinding;

import app.media.util.Util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final SettingsActivity activity;

    /**
     * Sets the loaded ad on the settings template view and then shows the view. Fails if
     * the activity's binding is still null.
     */
    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        SettingsBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.adView.setUnifiedNativeAd(ad);
        // The binding is read and null-checked again here instead of reusing the earlier
        // reference, so it must still be set.
        SettingsBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        UnifiedNativeAdTemplateView adView = binding2.adView;
        Intrinsics.checkNotNullExpressionValue(adView, "binding.unifiedNativeAdTemplateView");
        // Showing comes after setUnifiedNativeAd, so this listener never makes the view visible
        // without an ad attached.
        Util.show(adView);
    }

    public SettingsAdListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
