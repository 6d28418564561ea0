/*
 * Carries the views of a native ad layout: a UnifiedNativeAdView with a MediaView, headline, body
 * text, advertiser text and call-to-action button, plus a FrameLayout and a ConstraintLayout. The
 * field named root is the ConstraintLayout, while frame is a separate FrameLayout that the
 * constructor takes first.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class NativeAdBinding {

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView headline;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton callToAction;

    @NonNull
    public final MediaView mediaView;

    /**
     * The Mobile Ads container view for a native ad, whose asset views make up the rest of this
     * binding.
     */
    @NonNull
    public final UnifiedNativeAdView adView;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView advertiserText;

    public NativeAdBinding(@NonNull FrameLayout frame, @NonNull TextView headline,
                           @NonNull ConstraintLayout root, @NonNull AppCompatButton callToAction,
                           @NonNull MediaView mediaView, @NonNull UnifiedNativeAdView adView,
                           @NonNull TextView bodyText, @NonNull TextView advertiserText) {
        this.frame = frame;
        this.headline = headline;
        this.root = root;
        this.callToAction = callToAction;
        this.mediaView = mediaView;
        this.adView = adView;
        this.bodyText = bodyText;
        this.advertiserText = advertiserText;
    }

}
