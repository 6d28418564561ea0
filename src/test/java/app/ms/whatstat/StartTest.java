/*
 * Checks that the launcher activity, once set up, starts HomeScreenActivity. The class does not
 * extend AppTestSupport, so it runs without placed files or granted storage.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ms.whatstat.activities.HomeScreenActivity;
import app.ms.whatstat.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHome() {
        // setup runs the whole start of the activity, which is when the forward to home happens.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
