package app.ms.whatstat.listeners;

import app.ms.whatstat.activities.HelpActivity;
import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

import c.s.t;

import e.b.b.d.a.r.j_2;

public final class HelpAdListener implements j_2.a {

    public final HelpActivity activity;

    /**
     * The ad is set on the template view before the view is passed to t.a0, so the view already
     * holds the ad.
     */
    @Override
    public final void a(j_2 ad) {
        HelpActivity.getBinding(activity).unifiedNativeAdTemplateView.setUnifiedNativeAd(ad);
        UnifiedNativeAdTemplateView unifiedNativeAdTemplateView = HelpActivity.getBinding(activity).unifiedNativeAdTemplateView;
        i.g.b.b.a(unifiedNativeAdTemplateView, "binding.unifiedNativeAdTemplateView");
        t.a0(unifiedNativeAdTemplateView);
    }

    public HelpAdListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }
}
