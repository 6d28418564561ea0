package app.ms.whatstat.ads;

import android.os.RemoteException;

import app.ms.whatstat.WhatStatApp;

import c.s.t;

import e.b.b.d.a.m;
import e.b.b.d.a.u.c_2;
import e.b.b.d.f.a.bk2;
import e.b.b.d.f.a.dk2;
import e.b.b.d.f.a.ek2;
import e.b.b.d.f.a.gk2;
import e.b.b.d.f.a.k81;
import e.b.b.d.f.a.oa;
import e.b.b.d.f.a.sh2;
import e.b.b.d.f.a.ta;
import e.b.b.d.f.a.v;
import e.b.b.d.f.a.wm;
import e.b.b.d.f.a.xk2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the one-time ad SDK setup for the app, then installs a request configuration that lists the
 * two test device ids.
 */
public final class AdsInitializer implements Runnable {

    public final WhatStatApp app;

    @Override
    public final void run() {
        List configuration = new ArrayList();
        List deviceIds = k81.e(new String[]{"A7FC5341E4C4C8447983E79C05B35394", "8EC0BFD4269AA90E1332C2F2431319CE"});
        configuration.clear();
        configuration.addAll(deviceIds);
        // Test devices set, everything else left unspecified
        m config = new m(-1, -1, null, configuration, null);
        WhatStatApp whatStatApp = app;
        InitStatusLogger instance = InitStatusLogger.instance;
        // Initialize the Mobile Ads SDK once
        bk2 manager = bk2.c();
        // The lock plus the c_4 flag make the setup block run at most once per process, even if
        // run() is called again.
        synchronized (manager.a_5) {
            if (!manager.c_4) {
                // The null check only happens on the first run; later runs skip this block.
                if (whatStatApp == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    if (oa.b == null) {
                        oa.b = new oa();
                    }
                    oa.b.b(whatStatApp, null);
                    manager.b(whatStatApp);
                    // The flag is set before the remote calls, so a RemoteException below still
                    // counts as done and no later run retries the setup.
                    manager.c_4 = true;
                    manager.b.t4(manager.new a(instance, null));
                    manager.b.C4(new ta());
                    manager.b.L0();
                    manager.b.e7(null, new e.b.b.d.d.b<>(new ek2(manager, whatStatApp)));
                    // A stored configuration is pushed only when either of its first two values
                    // differs from -1, the value used at construction for "unspecified".
                    if (manager.e_4.a != -1 || manager.e_4.b != -1) {
                        m mVar = manager.e_4;
                        try {
                            manager.b.B3(new xk2(mVar));
                        } catch (RemoteException e) {
                            t.x1("Unable to set request configuration parcel.", e);
                        }
                    }
                    v.a(whatStatApp);
                    // When this check fails and a() does not end in "0", a gk2 is stored and a
                    // task holding the status logger is posted.
                    if (!sh2.j.f.a(v.r2).booleanValue() && !manager.a().endsWith("0")) {
                        t.F1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.f = new gk2(manager);
                        wm.b.post(new dk2(manager, instance));
                    }
                } catch (RemoteException e2) {
                    t.y1("MobileAdsSettingManager initialization failed", e2);
                }
            }
        }
        // Apply the request configuration
        bk2 manager2 = bk2.c();
        t.c(true, "Null passed to setRequestConfiguration.");
        synchronized (manager2.a_5) {
            // The new configuration is always stored, but pushed remotely only when b exists and
            // its first or second value changed.
            m mVar2 = manager2.e_4;
            manager2.e_4 = config;
            if (manager2.b != null && (mVar2.a != config.a || mVar2.b != config.b)) {
                try {
                    manager2.b.B3(new xk2(config));
                } catch (RemoteException e3) {
                    t.x1("Unable to set request configuration parcel.", e3);
                }
            }
        }
    }

    public AdsInitializer(WhatStatApp app2) {
        this.app = app2;
    }

    /**
     * Passed as the status listener during setup; logs the keys of the status map under the
     * "Admob" tag.
     */
    public static final class InitStatusLogger implements c_2 {
        public static final InitStatusLogger instance = new InitStatusLogger();

        @Override
        public final void a(e.b.b.d.a.u.b status) {
            i.g.b.b.a(status, "it");
            t.x("Admob", status.a().keySet().toString());
        }
    }
}
