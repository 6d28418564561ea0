package app.ms.whatstat.listeners;

import app.ms.whatstat.activities.SettingsActivity;
import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

import app.ui.binding.SettingsBinding;

import c.s.t;

import e.b.b.d.a.r.j_2;

public final class SettingsAdListener implements j_2.a {

    public final SettingsActivity activity;

    /**
     * Sets the loaded ad on the settings template view and then passes the view to t.a0. Fails if
     * the activity's binding is still null.
     */
    @Override
    public final void a(j_2 ad) {
        SettingsBinding binding = activity.binding;
        if (binding == null) {
            i.g.b.b.e("binding");
            throw null;
        }
        binding.unifiedNativeAdTemplateView.setUnifiedNativeAd(ad);
        SettingsBinding binding2 = activity.binding;
        if (binding2 == null) {
            i.g.b.b.e("binding");
            throw null;
        }
        UnifiedNativeAdTemplateView adView = binding2.unifiedNativeAdTemplateView;
        i.g.b.b.a(adView, "binding.unifiedNativeAdTemplateView");
        t.a0(adView);
    }

    public SettingsAdListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
