/*
 * Starts the Google Mobile Ads SDK when run as a Runnable, using the application as context, and
 * logs each adapter's name once initialization reports back. It then registers a request
 * configuration that marks two fixed device IDs as test devices.
 */
package app.ms.whatstat.ads;

import app.media.util.Util;
import app.ms.whatstat.WhatStatApp;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdsInitializer implements Runnable {

    public final WhatStatApp app;

    @Override
    public final void run() {
        // Holds a mutable copy of the fixed test-device IDs, and the RequestConfiguration builder
        // receives this list.
        List configuration = new ArrayList();
        List deviceIds = CollectionsKt.listOf(new String[]{"A7FC5341E4C4C8447983E79C05B35394", "8EC0BFD4269AA90E1332C2F2431319CE"});
        configuration.clear();
        configuration.addAll(deviceIds);
        // Test devices set, everything else left unspecified
        RequestConfiguration config = new RequestConfiguration.Builder().setTestDeviceIds(configuration).build();
        // Initialize the Mobile Ads SDK once
        if (app == null) {
            // A null app stops the run before the SDK is touched, so no request configuration is
            // applied either.
            throw new IllegalArgumentException("Context cannot be null.");
        }
        MobileAds.initialize(app, InitStatusLogger.instance);
        // Apply the request configuration
        MobileAds.setRequestConfiguration(config);
    }

    public AdsInitializer(WhatStatApp app) {
        this.app = app;
    }

    public static final class InitStatusLogger implements OnInitializationCompleteListener {
        /**
         * A single shared instance with no state. On completion it logs only the adapter names,
         * which are the keys of the status map, under the "Admob" tag, and ignores each adapter's
         * state.
         */
        public static final InitStatusLogger instance = new InitStatusLogger();

        @Override
        public final void onInitializationComplete(InitializationStatus status) {
            Intrinsics.checkNotNullExpressionValue(status, "it");
            Util.writeLog("Admob", status.getAdapterStatusMap().keySet().toString());
        }
    }
}
