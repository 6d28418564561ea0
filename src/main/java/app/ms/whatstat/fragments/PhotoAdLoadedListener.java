/*
 * Gathers native ads into a list shared across callbacks as each one loads. Once the host's
 * AdLoader reports it is no longer loading, the whole list goes to the host's media adapter with
 * the photo ad positions from AdsConfig. A failed loading check is treated as finished, so the ads
 * are still delivered.
 */
package app.ms.whatstat.fragments;

import android.os.RemoteException;
import android.util.Log;

import app.ms.whatstat.models.AdsConfig;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final PhotoStatusHost host;
    public final ArrayList loadedAds;
    public final AdsConfig adsConfig;

    public PhotoAdLoadedListener(PhotoStatusHost host, ArrayList loadedAds, AdsConfig adsConfig) {
        this.host = host;
        this.loadedAds = loadedAds;
        this.adsConfig = adsConfig;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        loadedAds.add(nativeAd);
        // An adLoader that is unset on the host throws here instead of delivering ads.
        AdLoader adLoader = host.adLoader;
        if (adLoader != null) {
            boolean loading;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                loading = adLoader.isLoading();
            } catch (RemoteException e) {
                Log.w("Ads", "Failed to check if ad is loading.", e);
                loading = false;
            }
            // ads are handed to the list only once the loader has finished
            if (!loading) {
                // The full list gathered so far is passed, so ads from earlier callbacks are
                // included as well.
                host.getMediaAdapter().setAds(loadedAds, adsConfig.getPhotoStatusAdsIndexes());
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adLoader");
            throw null;
        }
    }
}
