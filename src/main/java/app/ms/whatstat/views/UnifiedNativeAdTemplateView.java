/*
 * Compound view that inflates a native ad template into itself and binds its parts into a
 * NativeAdBinding. The constructor fails fast if any required view is missing. setUnifiedNativeAd
 * then fills the text, media and button views from one UnifiedNativeAd. It registers each view
 * with the UnifiedNativeAdView so the ad view knows which child plays which role. Call it after
 * construction, once per ad to show.
 */
package app.ms.whatstat.views;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.util.Log;

import app.ms.whatstat.R;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ui.binding.NativeAdBinding;

/**
 * Displays an unified native ad using the xml layout given. Assigns the assets defined in the xml
 * files programmatically.
 */
public final class UnifiedNativeAdTemplateView extends ConstraintLayout {
  public NativeAdBinding binding;

  public UnifiedNativeAdTemplateView(@NonNull final Context context, @Nullable final AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    final View view = LayoutInflater.from(context).inflate(R.layout.unified_native_ad_template_view, this, false);
    addView(view);
    // Tracks the ID being looked up so the exception below names the first missing view.
    int missingId = R.id.ad_notification_view;
    final TextView adNotificationView = (TextView) view.findViewById(R.id.ad_notification_view);
    if (adNotificationView != null) {
      missingId = R.id.background;
      final ConstraintLayout background = (ConstraintLayout) view.findViewById(R.id.background);
      if (background != null) {
        missingId = R.id.cta;
        final AppCompatButton cta = (AppCompatButton) view.findViewById(R.id.cta);
        if (cta != null) {
          missingId = R.id.media_view;
          final MediaView mediaView = (MediaView) view.findViewById(R.id.media_view);
          if (mediaView != null) {
            missingId = R.id.native_ad_view;
            final UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) view.findViewById(R.id.native_ad_view);
            if (nativeAdView != null) {
              missingId = R.id.primary;
              final TextView primary = (TextView) view.findViewById(R.id.primary);
              if (primary != null) {
                missingId = R.id.secondary;
                final TextView secondary = (TextView) view.findViewById(R.id.secondary);
                if (secondary != null) {
                  binding = new NativeAdBinding((FrameLayout) view, adNotificationView,
                      background, cta, mediaView, nativeAdView, primary, secondary);
                }
              }
            }
          }
        }
      }
    }
    if (binding == null) {
      // A view required by the layout was not found
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(missingId)));
    }
    // Center-crop fills the media area and trims the overflow, so image ads do not leave empty
    // bands.
    binding.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  /**
   * Shows the ad's headline, media, advertiser or store, and call to action.
   */
  public final void setUnifiedNativeAd(@NonNull final UnifiedNativeAd unifiedNativeAd) {
    String headline;
    try {
      if (false) {
        throw (RemoteException) null;
      }
      // If the ad cannot give its headline, the error is logged under "Ads" and the headline text
      // is set to null, which shows as empty.
      headline = unifiedNativeAd.getHeadline();
    } catch (RemoteException e) {
      Log.e("Ads", "", e);
      headline = null;
    }
    binding.headline.setText(headline);
    // Registering the headline TextView tells the ad view which child holds the headline asset.
    binding.adView.setHeadlineView(binding.headline);
    MediaContent mediaContent;
    try {
      if (false) {
        throw (RemoteException) null;
      }
      if (unifiedNativeAd.getMediaContent() != null) {
        mediaContent = unifiedNativeAd.getMediaContent();
      } else {
        mediaContent = null;
      }
    } catch (RemoteException e) {
      Log.e("Ads", "", e);
      mediaContent = null;
    }
    // A null media content leaves the media view without content; the view is still registered
    // below.
    binding.mediaView.setMediaContent(mediaContent);
    binding.adView.setMediaView(binding.mediaView);
    // The ad is attached to the ad view once the headline and media views are registered. The
    // advertiser or store view and the call-to-action view are registered after this.
    binding.adView.setNativeAd(unifiedNativeAd);
    final String store = unifiedNativeAd.getStore();
    final String advertiser = unifiedNativeAd.getAdvertiser();
    // The store is shown only when there is no advertiser
    if (store == null || store.length() == 0 || (advertiser != null && advertiser.length() != 0)) {
      // When both store and advertiser are empty, the text is cleared and advertiserText is
      // registered as neither the advertiser nor the store view.
      if (advertiser == null || advertiser.length() == 0) {
        binding.advertiserText.setText("");
      } else {
        binding.adView.setAdvertiserView(binding.advertiserText);
        binding.advertiserText.setText(unifiedNativeAd.getAdvertiser());
      }
    } else {
      // The same advertiserText view serves as the store view here, e.g. store "Play" with a null
      // or empty advertiser.
      binding.adView.setStoreView(binding.advertiserText);
      binding.advertiserText.setText(unifiedNativeAd.getStore());
    }
    // Starts as null so a failed read leaves the button with empty text.
    String callToAction = null;
    try {
      if (false) {
        throw (RemoteException) null;
      }
      callToAction = unifiedNativeAd.getCallToAction();
    } catch (RemoteException e) {
      Log.e("Ads", "", e);
    }
    binding.callToAction.setText(callToAction);
    // The call-to-action button is registered last, after its text is set.
    binding.adView.setCallToActionView(binding.callToAction);
  }
}
