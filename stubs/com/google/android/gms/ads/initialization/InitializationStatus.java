// Stand-in for Google Mobile Ads (not served): the status of each mediation adapter, by name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public final class InitializationStatus {
    /**
     * Values are plain Object here, AdapterStatus in the SDK.
     */
    private final Map<String, Object> adapterStatusMap;

    public InitializationStatus(Map<String, Object> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, Object> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
