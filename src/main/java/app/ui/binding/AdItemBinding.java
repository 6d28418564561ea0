/*
 * Carries the views of an ad row; MediaAdapter builds one only after finding the ad template view
 * in the inflated layout.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

public final class AdItemBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final UnifiedNativeAdTemplateView adView;

    public AdItemBinding(@NonNull ConstraintLayout root,
                         @NonNull UnifiedNativeAdTemplateView adView) {
        this.root = root;
        this.adView = adView;
    }

}
