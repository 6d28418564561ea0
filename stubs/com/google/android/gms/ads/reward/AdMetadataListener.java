// Stand-in for Google Mobile Ads (not served).
package com.google.android.gms.ads.reward;

public abstract class AdMetadataListener {
    public abstract void onAdMetadataChanged();
}
