/*
 * Passes a changed ad metadata Bundle from the adapter's interstitial ad on to its mediation
 * rewarded video listener. When the metadata changes, it reads both objects from the adapter
 * through its static accessors and returns early if either is missing. Otherwise it hands the
 * listener the ad's metadata.
 */
package app.ads.adapter;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

public final class MetadataForwarder extends AdMetadataListener {

    public final AbstractAdViewAdapter adapter;

    public MetadataForwarder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }

    @Override 
    public final void onAdMetadataChanged() {
        // Both the ad and the listener must be present before anything is forwarded; if either is
        // absent the change is dropped silently.
        if (AbstractAdViewAdapter.zzb(this.adapter) == null) {
            return;
        }
        if (AbstractAdViewAdapter.zza(this.adapter) == null) {
            return;
        }

        InterstitialAd ad = AbstractAdViewAdapter.zzb(this.adapter);
        // The accessor is called again here, so this check guards the value actually used below.
        if (ad == null)
            throw null;
        Bundle adMetadata;
        // An ad without metadata falls back to an empty Bundle, so the listener never gets null.
        if (ad.getAdMetadata() != null) {
            adMetadata = ad.getAdMetadata();
        } else {
            adMetadata = new Bundle();
        }
        MediationRewardedVideoAdListener listener = AbstractAdViewAdapter.zza(this.adapter);
        if (listener == null)
            throw null;
        // The Bundle passed on is either the ad's own metadata or the fresh empty one.
        listener.onAdMetadataChanged(adMetadata);
    }
}
