/*
 * Immutable holder of ad settings. It has one flag per screen or placement that turns an ad on or
 * off, plus two lists of positions used for the photo and video status native ads. @Keep stops
 * code shrinking from renaming or removing the class, so its field names stay as written.
 */
package app.ms.whatstat.models;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep public final class AdsConfig {
  public final boolean showHomeScreenBannerAds;
  public final boolean showPhotoStatusNativeAds;
  public final boolean showVideoStatusNativeAds;
  public final boolean showSettingsPageNativeAds;
  public final boolean showHelpScreenNativeAds;
  /**
   * The lists are stored and returned by reference, so a caller that changes a returned list
   * changes this config for every other reader.
   */
  public final @NonNull ArrayList<Integer> photoStatusAdsIndexes;
  public final @NonNull ArrayList<Integer> videoStatusAdsIndexes;

  public AdsConfig(final boolean showHomeScreenBannerAds, final boolean showPhotoStatusNativeAds,
      final boolean showVideoStatusNativeAds, final boolean showSettingsPageNativeAds, final boolean showHelpScreenNativeAds,
      final @NonNull ArrayList<Integer> photoStatusAdsIndexes, final @NonNull ArrayList<Integer> videoStatusAdsIndexes) {
    this.showHomeScreenBannerAds = showHomeScreenBannerAds;
    this.showPhotoStatusNativeAds = showPhotoStatusNativeAds;
    this.showVideoStatusNativeAds = showVideoStatusNativeAds;
    this.showSettingsPageNativeAds = showSettingsPageNativeAds;
    this.showHelpScreenNativeAds = showHelpScreenNativeAds;
    this.photoStatusAdsIndexes = photoStatusAdsIndexes;
    this.videoStatusAdsIndexes = videoStatusAdsIndexes;
  }

  public final @NonNull ArrayList<Integer> getPhotoStatusAdsIndexes() {
    return photoStatusAdsIndexes;
  }

  public final boolean getShowHelpScreenNativeAds() {
    return showHelpScreenNativeAds;
  }

  public final boolean getShowHomeScreenBannerAds() {
    return showHomeScreenBannerAds;
  }

  public final boolean getShowPhotoStatusNativeAds() {
    return showPhotoStatusNativeAds;
  }

  public final boolean getShowSettingsPageNativeAds() {
    return showSettingsPageNativeAds;
  }

  public final boolean getShowVideoStatusNativeAds() {
    return showVideoStatusNativeAds;
  }

  public final @NonNull ArrayList<Integer> getVideoStatusAdsIndexes() {
    return videoStatusAdsIndexes;
  }
}
