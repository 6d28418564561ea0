// Stand-in for Google Mobile Ads (not served): the mediation listener that receives ad metadata.
package com.google.android.gms.ads.reward.mediation;

import android.os.Bundle;

/**
 * Only one callback; the SDK also declares load, reward and close ones.
 */
public interface MediationRewardedVideoAdListener {
    void onAdMetadataChanged(Bundle metadata);
}
