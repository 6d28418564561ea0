package app.ms.whatstat.listeners;

import android.os.Bundle;
import android.os.RemoteException;

import app.media.util.EventTracker;
import app.media.util.PrefsHolder;
import app.ms.whatstat.activities.MainActivity;

import c.s.t;

import e.b.b.d.f.a.k81;

import java.util.List;

/**
 * On a successful connection, reads the install referrer, saves it, logs its UTM fields as an
 * event, then closes the connection.
 */
public final class InstallReferrerListener implements e.a.a.a.c_2 {
    public final MainActivity activity;

    /**
     * Disconnection needs no handling here.
     */
    @Override
    public void b() {
    }

    @Override
    public void a(int responseCode) {
        e.a.a.a.a install;
        Bundle installBundle;
        // Any response code other than 0 is ignored, and the connection is left open.
        if (responseCode == 0) {
            install = activity.referrerClient;
            if (install == null) {
                i.g.b.b.e("referrerClient");
                throw null;
            }
            e.a.a.a.b client = (e.a.a.a.b) install;
            if (client.b()) {
                Bundle extras = new Bundle();
                extras.putString("package_name", client.b.getPackageName());
                try {
                    installBundle = client.c_4.p2(extras);
                } catch (RemoteException e) {
                    t.O("InstallReferrerClient", "RemoteException getting install referrer information");
                    // State is reset to 0 before the RemoteException is rethrown unchecked;
                    // nothing is saved or logged, and the connection is not closed here.
                    client.a_5 = 0;
                    throw rethrow(e);
                }
            } else {
                // Reading the referrer before the client is connected throws out of this callback.
                throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
            }
            String referrer = installBundle.getString("install_referrer");
            // The check is repeated inside the lock so two threads cannot each create an instance.
            if (PrefsHolder.instance == null) {
                synchronized (PrefsHolder.class) {
                    if (PrefsHolder.instance == null) {
                        PrefsHolder.instance = new PrefsHolder(activity);
                    }
                }
            }
            PrefsHolder prefsHolder = PrefsHolder.instance;
            if (prefsHolder == null) {
                i.g.b.b.c();
                throw null;
            }
            i.g.b.b.a(referrer, "installReferrer");
            prefsHolder.prefs.edit().putString("install_referrer", referrer).apply();
            t.x("installBeginTimestamp", String.valueOf(installBundle.getLong("install_begin_timestamp_seconds")));
            t.x("referrerClickTimestamp", String.valueOf(installBundle.getLong("referrer_click_timestamp_seconds")));
            // Pick utm_source and utm_medium out of the referrer query string
            String source = "";
            String medium = "";
            // Splits on "&" and then "=". For "utm_source=google&utm_medium=cpc", source is
            // "google" and medium is "cpc". Later matches overwrite earlier ones, and absent keys
            // stay "".
            for (String param : (List<String>) i.j.i_2.h(referrer, new String[]{"&"}, false, 0, 6)) {
                List pair = i.j.i_2.h(param, new String[]{"="}, false, 0, 6);
                if (k81.c0("utm_source", (String) pair.get(0), true)) {
                    source = (String) pair.get(1);
                    continue;
                }
                if (k81.c0("utm_medium", (String) pair.get(0), true)) {
                    medium = (String) pair.get(1);
                }
            }
            Bundle params = new Bundle();
            params.putString("referrer_string", referrer);
            params.putString("utm_source", source);
            params.putString("utm_medium", medium);
            if (EventTracker.instance == null) {
                synchronized (EventTracker.class) {
                    if (EventTracker.instance == null) {
                        EventTracker.instance = new EventTracker(activity);
                    }
                }
            }
            EventTracker tracker = EventTracker.instance;
            if (tracker == null) {
                i.g.b.b.c();
                throw null;
            }
            tracker.logEvent(EventTracker.Event.INSTALL_REFERRER, params);
            // Close the connection to the referrer service
            e.a.a.a.a install2 = activity.referrerClient;
            if (install2 == null) {
                i.g.b.b.e("referrerClient");
                throw null;
            }
            e.a.a.a.b client2 = (e.a.a.a.b) install2;
            // State 3 is set and the handles are cleared, so closing a second time skips the
            // unbind.
            client2.a_5 = 3;
            if (client2.d != null) {
                t.N("InstallReferrerClient", "Unbinding from service.");
                client2.b.unbindService(client2.d);
                client2.d = null;
            }
            client2.c_4 = null;
        }
    }

    public InstallReferrerListener(MainActivity activity) {
        this.activity = activity;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
