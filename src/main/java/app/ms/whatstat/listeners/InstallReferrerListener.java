/*
 * Handles the result of connecting to the Play install referrer service for the main activity. On
 * a successful connection it reads the referrer string and stores it in shared preferences under
 * "install_referrer". It logs the install-begin and click timestamps, extracts utm_source and
 * utm_medium, and sends all three values to the event tracker as an INSTALL_REFERRER event before
 * closing the connection. The activity owns the referrer client, which must be assigned before
 * this listener is called.
 */
package app.ms.whatstat.listeners;

import android.os.Bundle;
import android.os.RemoteException;

import app.media.util.EventTracker;
import app.media.util.PrefsHolder;
import app.media.util.Util;
import app.ms.whatstat.activities.MainActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final MainActivity activity;

    /**
     * A dropped connection is not retried, and nothing happens here.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client;
        ReferrerDetails details;
        // Any response code other than OK is ignored, and the connection is left open.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            client = activity.referrerClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                throw null;
            }
            // Reading before the client reports ready throws IllegalStateException instead of
            // returning empty details.
            if (client.isReady()) {
                try {
                    details = client.getInstallReferrer();
                } catch (RemoteException e) {
                    // Nothing is saved or logged, so a later start reads the referrer again; the
                    // connection is closed here.
                    client.endConnection();
                    return;
                }
            } else {
                throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
            }
            String referrer = details.getInstallReferrer();
            // Creates the shared preferences holder lazily with a double check, using this
            // activity as context when no holder exists yet.
            if (PrefsHolder.instance == null) {
                synchronized (PrefsHolder.class) {
                    if (PrefsHolder.instance == null) {
                        PrefsHolder.instance = new PrefsHolder(activity);
                    }
                }
            }
            PrefsHolder prefsHolder = PrefsHolder.instance;
            if (prefsHolder == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(referrer, "installReferrer");
            // apply writes in the background and overwrites any earlier stored referrer.
            prefsHolder.prefs.edit().putString("install_referrer", referrer).apply();
            Util.writeLog("installBeginTimestamp", String.valueOf(details.getInstallBeginTimestampSeconds()));
            Util.writeLog("referrerClickTimestamp", String.valueOf(details.getReferrerClickTimestampSeconds()));
            // Pick utm_source and utm_medium out of the referrer query string
            String source = "";
            String medium = "";
            // Splitting on "&" and then on "=" turns "utm_source=google&utm_medium=cpc" into
            // source "google" and medium "cpc". Key matching ignores case, and a repeated key
            // keeps its last value. Only the text between the first and second "=" is kept, so
            // "utm_source=a=b" gives "a". An empty referrer gives one empty piece, which is
            // skipped and leaves both values empty.
            for (String param : (List<String>) StringsKt.split(referrer, new String[]{"&"}, false, 0)) {
                List pair = StringsKt.split(param, new String[]{"="}, false, 0);
                // A key without "=" has no value to read
                if (pair.size() < 2) continue;
                if (StringsKt.equals("utm_source", (String) pair.get(0), true)) {
                    source = (String) pair.get(1);
                    continue;
                }
                if (StringsKt.equals("utm_medium", (String) pair.get(0), true)) {
                    medium = (String) pair.get(1);
                }
            }
            // Missing parameters are sent as empty strings rather than left out, so the event
            // always carries all three keys.
            Bundle params = new Bundle();
            params.putString("referrer_string", referrer);
            params.putString("utm_source", source);
            params.putString("utm_medium", medium);
            // Creates the shared event tracker lazily with the same double check as the
            // preferences holder.
            if (EventTracker.instance == null) {
                synchronized (EventTracker.class) {
                    if (EventTracker.instance == null) {
                        EventTracker.instance = new EventTracker(activity);
                    }
                }
            }
            EventTracker tracker = EventTracker.instance;
            if (tracker == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            tracker.logEvent(EventTracker.EventType.INSTALL_REFERRER, params);
            // Close the connection to the referrer service
            InstallReferrerClient connectedClient = activity.referrerClient;
            if (connectedClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                throw null;
            }
            connectedClient.endConnection();
        }
    }

    public InstallReferrerListener(MainActivity activity) {
        this.activity = activity;
    }
}
