/*
 * Checks small helpers directly: ModifiedTimeComparator and TimestampComparator order by time.
 * DebouncedClickListener drops a click that comes within a second of the last click on the same
 * view, and each dropped click restarts the wait. MainThreadExecutor posts to the main looper
 * instead of running the task inline. In the click test, SystemClock.sleep advances Robolectric's
 * clock without waiting in real time.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.media.model.MediaFile;
import app.media.model.MediaType;
import app.media.util.DebouncedClickListener;
import app.media.util.MainThreadExecutor;
import app.status.ModifiedTimeComparator;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TimestampComparator;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void comparatorsOrderByTimeAndRejectOtherKinds() throws Exception {
        File old = File.createTempFile("old", ".jpg");
        File recent = File.createTempFile("new", ".jpg");
        // Modified times of 1000000 and 2000000 ms make old the earlier file, so compare(old,
        // recent) is negative.
        old.setLastModified(1000000L);
        recent.setLastModified(2000000L);
        assertTrue(new ModifiedTimeComparator<File>().compare(old, recent) < 0);
        // With Object as the type argument, two Strings are expected to raise ClassCastException.
        assertThrows(ClassCastException.class, () -> new ModifiedTimeComparator<Object>().compare("a", "b"));

        // The constructor argument picks the kind. 0 compares Files by time, and 1 compares
        // MediaFiles by their third constructor value (1 before 2, equal for the same file). 2 is
        // expected to throw NullPointerException on Files.
        assertTrue(new TimestampComparator<File>(0).compare(recent, old) > 0);
        MediaFile older = new MediaFile("/a", "a", 1, MediaType.IMAGE, false);
        MediaFile newer = new MediaFile("/b", "b", 2, MediaType.IMAGE, false);
        assertTrue(new TimestampComparator<MediaFile>(1).compare(older, newer) < 0);
        assertEquals(0, new TimestampComparator<MediaFile>(1).compare(older, older));
        assertThrows(NullPointerException.class, () -> new TimestampComparator<File>(2).compare(old, recent));
    }

    @Test
    public void aSecondClickWithinASecondIsDroppedAndRestartsTheWait() {
        int[] clicks = new int[1];
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                clicks[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        // A click on view and then one on other at the same instant both count, so the wait is
        // kept per view.
        listener.onClick(view);
        listener.onClick(other);
        assertEquals(2, clicks[0]);
        SystemClock.sleep(600);
        // At 600 ms this click comes 600 ms after the counted one at 0 and is dropped.
        listener.onClick(view);
        SystemClock.sleep(600);
        // At 1200 ms this click comes 1200 ms after the last counted click but only 600 ms after
        // the dropped one. It is still dropped, which shows the wait restarts on every click.
        listener.onClick(view);
        assertEquals(2, clicks[0]);
        SystemClock.sleep(1001);
        // At 2201 ms this click comes 1001 ms after the last dropped one, so it counts and clicks
        // reaches 3.
        listener.onClick(view);
        assertEquals(3, clicks[0]);
    }

    @Test
    public void mainThreadExecutorPostsAndNeverRunsInline() {
        boolean[] ran = new boolean[1];
        // execute only posts the task, so the flag is still false right after it returns.
        // idleFor(ZERO) then runs whatever is due now.
        new MainThreadExecutor().execute(() -> ran[0] = true);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
        assertTrue(ran[0]);
    }
}
