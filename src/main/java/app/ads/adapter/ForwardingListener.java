/*
 * Holds the ad view adapter passed to the constructor, for use as a listener for rewarded video ad
 * events.
 */
package app.ads.adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class ForwardingListener implements RewardedVideoAdListener {
    public final AbstractAdViewAdapter adapter;

    public ForwardingListener(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }
}
