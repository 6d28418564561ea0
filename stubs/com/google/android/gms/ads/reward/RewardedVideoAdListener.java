// Stand-in for Google Mobile Ads (not served): a listener type; nothing here calls its members.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK declares load, reward and close callbacks.
 */
public interface RewardedVideoAdListener {
}
