/*
 * Robolectric tests for app start and install-referrer handling. The first checks that creating
 * the application configures the ads SDK's test devices and logs under Admob. The others drive
 * MainActivity and InstallReferrerListener, either through the real client bound to a registered
 * store service or through FakeClient. They check what reaches prefs, what is logged and when the
 * connection is closed.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import app.media.util.PrefsHolder;
import app.ms.whatstat.activities.MainActivity;
import app.ms.whatstat.listeners.InstallReferrerListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsStartAndReferrerTest extends AppTestSupport {

    @Test
    public void appStartInitialisesAdsOnceWithTheTwoTestDevices() {
        // Idling runs any initialisation work the application posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly these two IDs must be configured, in this order.
        assertEquals(Arrays.asList("A7FC5341E4C4C8447983E79C05B35394", "8E591DC977C831E60CE0808395DF5521"),
                MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertTrue(logged("Admob", "["));
    }

    /**
     * The intent action the referrer client binds with; the service below is registered for it.
     */
    private static final String REFERRER_SERVICE = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    @Test
    public void firstStartReadsTheInstallReferrerFromTheStoreSavesItAndLogsItsUtmFields() throws Exception {
        // Registers a store package with the referrer service and its intent filter, so the real
        // client finds something to bind to.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 90000000;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service, new IntentFilter(REFERRER_SERVICE));
        // Every request gets the same details: a UTM query string and two fixed timestamps.
        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle a(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=google&utm_medium=cpc&utm_term=x");
                details.putLong("install_begin_timestamp_seconds", 1700000000L);
                details.putLong("referrer_click_timestamp_seconds", 1690000000L);
                return details;
            }
        };
        // Binding this intent yields the stub binder above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(REFERRER_SERVICE).setComponent(service), service, binder);

        // setup runs onCreate, which connects because no referrer is saved yet.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(() -> PrefsHolder.instance.prefs.contains("install_referrer"));
        // The raw referrer string is stored unchanged.
        assertEquals("utm_source=google&utm_medium=cpc&utm_term=x", PrefsHolder.instance.prefs.getString("install_referrer", null));
        // The install-begin timestamp is logged under its own tag.
        assertTrue(logged("installBeginTimestamp", "1700000000"));
        // The analytics log line for install_referrer carries the parsed utm_source and utm_medium
        // values.
        assertTrue(ShadowLog.getLogsForTag("LoggingEvent").stream().anyMatch(log -> log.msg.startsWith("Name = install_referrer")
                && log.msg.contains("utm_source=google") && log.msg.contains("utm_medium=cpc")));
        // One unbound connection shows the listener closed the client after reading.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size() == 1);

        // a later start does not connect again
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Null shows no client was built, since the key now exists in prefs.
        assertNull(again.referrerClient);
    }

    /** A client whose store answers with the given referrer, or fails for none; it records being closed. */
    private static final class FakeClient extends InstallReferrerClient {
        final String referrer;
        /**
         * Set by endConnection, so tests can tell whether the listener closed the client.
         */
        boolean ended;

        FakeClient(String referrer) {
            this.referrer = referrer;
        }

        /**
         * Always ready and never connects, so the tests call the listener's callback themselves.
         */
        @Override public boolean isReady() { return true; }
        @Override public void startConnection(InstallReferrerStateListener listener) { }
        @Override public void endConnection() { ended = true; }
        /**
         * A null referrer throws RemoteException, which exercises the listener's failure path.
         */
        @Override public ReferrerDetails getInstallReferrer() throws RemoteException {
            if (referrer == null) throw new RemoteException("store gone");
            Bundle bundle = new Bundle();
            bundle.putString("install_referrer", referrer);
            return new ReferrerDetails(bundle);
        }
    }

    @Test
    public void referrerWithoutUtmKeysLogsEmptyFieldsAndOtherResponseCodesChangeNothing() {
        // Created without setup, so onCreate never runs and the FakeClient is put in its place.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        FakeClient client = new FakeClient("gclid=abc");
        activity.referrerClient = client;
        InstallReferrerListener listener = new InstallReferrerListener(activity);

        // A response other than OK leaves prefs and the connection untouched.
        listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
        assertFalse(PrefsHolder.instance.prefs.contains("install_referrer"));
        assertFalse(client.ended);

        // "gclid=abc" has no UTM keys. The raw string is still saved, and the log shows
        // utm_source= and utm_medium= with empty values, each followed directly by a comma or a
        // closing brace.
        listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        assertEquals("gclid=abc", PrefsHolder.instance.prefs.getString("install_referrer", null));
        assertTrue(ShadowLog.getLogsForTag("LoggingEvent").stream().anyMatch(log -> log.msg.startsWith("Name = install_referrer")
                && log.msg.matches(".*utm_source=[,}].*") && log.msg.matches(".*utm_medium=[,}].*")));
        // After an OK response the connection is closed.
        assertTrue(client.ended);
    }

    @Test
    public void aFailedReadClosesTheConnectionAndKeysWithoutValuesCountAsAbsent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        FakeClient failing = new FakeClient(null);
        activity.referrerClient = failing;
        // A RemoteException during the read still closes the connection, and nothing is saved.
        new InstallReferrerListener(activity).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        assertTrue(failing.ended);
        assertFalse(PrefsHolder.instance.prefs.contains("install_referrer"));

        // A key without "=" counts as absent: utm_source logs empty while utm_medium logs cpc.
        activity.referrerClient = new FakeClient("utm_source&utm_medium=cpc");
        new InstallReferrerListener(activity).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        assertTrue(ShadowLog.getLogsForTag("LoggingEvent").stream().anyMatch(log -> log.msg.startsWith("Name = install_referrer")
                && log.msg.contains("utm_medium=cpc") && log.msg.matches(".*utm_source=[,}].*")));
    }
}
