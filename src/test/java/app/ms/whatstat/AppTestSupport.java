/*
 * Base class for the Robolectric tests. It writes small text files into the status and saved
 * folders of the emulated external storage and grants the storage permissions the view model asks
 * for. It also searches the log and polls the main looper until a condition holds. Two hooks reset
 * static state that would otherwise carry over between tests run in one process.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.media.util.RemoteConfigHelper;
import app.status.StatusViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Files in the emulated storage, storage permission, and waiting for the app's background work. */
public abstract class AppTestSupport {

    @After
    public void forgetRemoteConfig() {
        // remoteConfig is static, so a value set by one test is cleared after it.
        RemoteConfigHelper.remoteConfig = null;
    }

    /** FileProvider keeps each authority's roots for the process; every test has its own storage. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is a static map keyed by authority. Clearing it before each test makes the
        // provider resolve its roots again against that test's storage.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static File statusFile(String name) throws IOException {
        return write(new File(Environment.getExternalStorageDirectory(), "WhatsApp/media/.Statuses"), name);
    }

    public static File savedFile(String name) throws IOException {
        return write(new File(Environment.getExternalStorageDirectory(), "WhatStat/media/Statuses"), name);
    }

    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is "content of " plus the name, for example "content of a.jpg", which
            // the save test reads back.
            out.write(("content of " + name).getBytes());
        }
        return file;
    }

    public static boolean logged(String tag, String start) {
        // True if any message logged under tag starts with start.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StatusViewModel.PERMISSIONS);
    }

    /** Runs the main looper until the condition holds; background threads get time in between. */
    public static void settle(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds with a 10 ms sleep each, so roughly two seconds of real time pass
        // before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs messages posted after the condition became true. The assert fails the
        // test if the rounds ran out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
