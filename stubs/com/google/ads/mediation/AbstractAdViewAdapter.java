// Stand-in for Google Mobile Ads (not served): a mediation adapter holding its rewarded ad and the
// listener of that ad, read through the two static accessors.
package com.google.ads.mediation;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

public abstract class AbstractAdViewAdapter {
    protected InterstitialAd rewardedAd;
    protected MediationRewardedVideoAdListener rewardedListener;

    public static MediationRewardedVideoAdListener zza(AbstractAdViewAdapter adapter) {
        return adapter.rewardedListener;
    }

    public static InterstitialAd zzb(AbstractAdViewAdapter adapter) {
        return adapter.rewardedAd;
    }
}
