/*
 * Walks the app's screens under Robolectric, starting from MainActivity. Each round builds the
 * activity named by the pending intent and lets background work settle. It then answers any
 * permission request according to the allow property, prints the visible texts and saves a PNG of
 * the window. The next intent is the first started activity that has an explicit component, so the
 * walk ends when a screen starts none. settle runs after each build and after each permission
 * answer, and printTexts runs before each picture.
 */
package app.ms.whatstat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.ms.whatstat.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a phone's user would (README): runs the launcher under Robolectric, follows
 * each activity the app starts, prints the texts each screen shows and writes a PNG of it to
 * target/screens. -Dstatuses=DIR copies DIR's files into the messenger's status folder first;
 * -Dallow=true answers "allow" when the app asks for storage access.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An empty default means nothing is copied. Any other value is taken as a directory, and
        // its top-level entries are copied over files of the same name.
        String statuses = System.getProperty("statuses", "");
        if (!statuses.isEmpty()) {
            // This is the same folder AppTestSupport.statusFile writes into, and the browse tests
            // show the app lists files found there.
            File target = new File(Environment.getExternalStorageDirectory(), "WhatsApp/media/.Statuses");
            target.mkdirs();
            for (File file : new File(statuses).listFiles()) {
                Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The native graphics finish their setup on the first decode from a file, which fails on a
        // background thread: do it here, before the app's thumbnail threads decode any file.
        File empty = File.createTempFile("graphics-setup", ".png");
        BitmapFactory.decodeFile(empty.getPath());
        empty.delete();
        // Boolean.getBoolean is true only when the property holds the text "true", in any case, so
        // an unset property means deny.
        boolean allow = Boolean.getBoolean("allow");
        File screens = new File("target/screens");
        screens.mkdirs();

        Intent next = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // screen numbers the pictures from 1, so the files sort in visiting order. The loop stops
        // once a screen started no activity of the app.
        for (int screen = 1; next != null; screen++) {
            // The intent carries only a class name, so the class is loaded by name; asSubclass
            // throws if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, postCreate, resume and visible, so
            // its decor view is laid out before the drawing below.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            // Only the last request is seen, so a screen that asks twice is answered once.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                System.out.println("The app asks for " + Arrays.toString(request.requestedPermissions)
                        + "; the user answers " + (allow ? "allow" : "deny"));
                // There is one result per requested permission and all carry the same answer: two
                // permissions with allow give {GRANTED, GRANTED}.
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (allow) {
                    // The grant goes into the shadow application before the callback, so
                    // permission checks made from the callback agree with the results passed in.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                settle();
            }
            // For example, the third screen, a HomeScreenActivity, is named 03-HomeScreenActivity.
            String name = String.format("%02d-%s", screen, type.getSimpleName());
            System.out.println("== Screen " + name);
            View root = activity.getWindow().getDecorView().getRootView();
            printTexts(root);
            // The size comes from the laid-out root under the xhdpi qualifiers, where density is
            // 2: a 360dp by 640dp screen is 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(screens, name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + png.getPath() + ")");
            // Only the app's own screens are followed; system screens (settings, choosers) are not.
            do {
                // getNextStartedActivity consumes intents in order. Skipping intents without a
                // component moves on to any app activity started after them.
                next = shadowOf(activity).getNextStartedActivity();
            } while (next != null && next.getComponent() == null);
        }
    }

    /** Lets the app's background work and the messages it posts run. */
    private static void settle() throws InterruptedException {
        // The loop runs 20 rounds, each advancing 100 ms of main-looper time and sleeping 25 ms of
        // real time. That gives about two seconds of looper time and half a second for background
        // threads to post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /**
     * Walks the views depth-first and prints each TextView that has non-empty text. A view that is
     * not shown or has no visible area on screen is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
