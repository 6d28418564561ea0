/*
 * Drives the home screen and the two media screens under Robolectric. Files are placed through
 * helpers of AppTestSupport before HomeScreenActivity is built, and its child pages are then found
 * by fragment tag. Every wait goes through settle with a condition, and clickRow waits for a bound
 * row, clicks one of its views and then runs two seconds of main-looper time, so dialogs and
 * started activities exist before they are read. Page 0 lists statuses and page 2 the saved files,
 * and a delete on page 2 must also update the matching row on page 0.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.IndexedMediaFile;
import app.media.model.MediaFile;
import app.media.model.MediaType;
import app.media.util.PrefsHolder;
import app.ms.whatstat.activities.FullScreenImageActivity;
import app.ms.whatstat.activities.HomeScreenActivity;
import app.ms.whatstat.activities.VideoPlayerActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SavedStatusesTest extends AppTestSupport {

    /**
     * Set by startHome; every helper below reads it, so startHome must run before any of them.
     */
    private HomeScreenActivity home;

    /**
     * Finds a page as the child fragment tagged "f" plus its position, inside the fragment tagged
     * StatusBaseFragment; it gives null until that page has been created.
     */
    private Fragment page(int position) {
        return home.getSupportFragmentManager().findFragmentByTag("StatusBaseFragment")
                .getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Waits for both the fragment and its view, since requireView throws while the view is still
     * null.
     */
    private RecyclerView savedList() throws InterruptedException {
        settle(() -> page(2) != null && page(2).getView() != null);
        return page(2).requireView().findViewById(R.id.recycler_view);
    }

    /**
     * Storage access is granted before the activity is built, and setup takes the activity through
     * create, start and resume. The wait ends only once page 0 exists and the images data holds a
     * value, so the lists have something to show.
     */
    private void startHome() throws InterruptedException {
        grantStorage();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        settle(() -> page(0) != null && home.viewModel.imagesData.getValue() != null);
    }

    /**
     * A view holder exists only for a row that has been laid out, so the click waits for it. The
     * two seconds of main-looper time afterwards let the dialog, deletion or started activity that
     * the click causes appear before the caller checks.
     */
    private void clickRow(RecyclerView list, int position, int id) throws InterruptedException {
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void deleteAsksFirstAndDontAskAgainIsSavedAndTheRowsFollow() throws Exception {
        // A status photo named a.jpg has a saved copy of the same name, and a saved video has no
        // status, so the photo row is expected to show as downloaded.
        statusFile("a.jpg");
        File saved = savedFile("a.jpg");
        File other = savedFile("b.mp4");
        startHome();
        RecyclerView photos = page(0).requireView().findViewById(R.id.recycler_view);
        settle(() -> photos.getAdapter().getItemCount() > 0);
        // The status photo is read from the adapter's list so that its downloaded flag can be
        // watched after the delete on the other page.
        MediaFile photo = (MediaFile) ((app.media.adapter.MediaAdapter) photos.getAdapter()).mediaFiles.get(0);
        assertTrue(photo.downloaded);
        RecyclerView list = savedList();
        assertEquals(2, list.getAdapter().getItemCount());
        // The test does not fix the order of the saved list, so the row of a.jpg is picked by
        // name: row 0 if it holds a.jpg, otherwise row 1.
        int photoRow = ((MediaFile) ((app.media.adapter.MediaAdapter) list.getAdapter()).mediaFiles.get(0)).fileName.equals("a.jpg") ? 0 : 1;

        clickRow(list, photoRow, R.id.action_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.delete_status_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // "don't ask again" ticked, then delete
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        // The positive button deletes; the wait below needs both the file gone from disk and the
        // saved list down to one row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !saved.exists() && list.getAdapter().getItemCount() == 1);
        // The ticked box stores false under ask_delete_confirmation; reading the default true
        // would mean the choice was not saved.
        assertFalse(PrefsHolder.instance.prefs.getBoolean("ask_delete_confirmation", true));
        // Deleting on the saved page must also reach the status page: the photo's downloaded flag
        // clears and its row button goes back to the cloud download icon.
        settle(() -> !photo.downloaded);
        settle(() -> shadowOf(((ImageView) photos.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.action_button)).getDrawable()).getCreatedFromResId() == R.drawable.ic_cloud_download);

        // no dialog any more: the last file goes at once and the empty state shows
        ShadowDialog.reset();
        // reset clears the latest dialog, so a null result afterwards proves that this click
        // opened none.
        clickRow(list, 0, R.id.action_button);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The video goes without asking because the stored preference is now false. With no rows
        // left, the empty-state group and its saved-status text show.
        settle(() -> !other.exists() && list.getAdapter().getItemCount() == 0);
        View savedPage = page(2).requireView();
        assertEquals(View.VISIBLE, savedPage.findViewById(R.id.no_item_group).getVisibility());
        assertEquals(home.getString(R.string.no_saved_status_info),
                ((TextView) savedPage.findViewById(R.id.no_item_info)).getText().toString());
    }

    @Test
    public void cancelKeepsTheFileAndAStaleDeleteResultIsIgnored() throws Exception {
        // Only a saved file is placed, so the saved page has exactly one row.
        File saved = savedFile("a.jpg");
        startHome();
        RecyclerView list = savedList();
        settle(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0, R.id.action_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button only closes the dialog: the file stays, and the preference keeps its
        // default of true because the box was never ticked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(saved.exists());
        assertTrue(PrefsHolder.instance.prefs.getBoolean("ask_delete_confirmation", true));

        // This is a result for a file that is not in the list, at index 5 of a one-row list; it
        // must leave the list as it is rather than remove or shift a row.
        MediaFile gone = new MediaFile("/nowhere.jpg", "nowhere.jpg", 0, MediaType.IMAGE, true);
        // setValue delivers to active observers at once on the main thread, so the count can be
        // checked straight after.
        home.viewModel.getDeleteResult().setValue(new IndexedMediaFile(5, gone));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void savedFilesAreSharedAndOpenedByType() throws Exception {
        savedFile("a.jpg");
        savedFile("b.mp4");
        startHome();
        RecyclerView list = savedList();
        settle(() -> list.getAdapter().getItemCount() == 2);
        // Each row's media type is read from the adapter, since the row order is not fixed.
        for (int position = 0; position < 2; position++) {
            MediaFile file = (MediaFile) ((app.media.adapter.MediaAdapter) list.getAdapter()).mediaFiles.get(position);
            boolean image = file.mediaType == MediaType.IMAGE;
            clickRow(list, position, R.id.share_button);
            Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(image ? "image/*" : "video/*", send.getType());
            // getNextStartedActivity takes intents off a queue, so the share intent was consumed
            // above and this reads the one that the thumbnail started.
            clickRow(list, position, R.id.image_view);
            assertEquals((image ? FullScreenImageActivity.class : VideoPlayerActivity.class).getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void imageScreenShowsTheImageAndATapTogglesImmersiveMode() throws Exception {
        // The image screen is built straight from its intent, without the home screen.
        File file = savedFile("a.jpg");
        MediaFile media = new MediaFile(file.getAbsolutePath(), "a.jpg", 0, MediaType.IMAGE, true);
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class,
                FullScreenImageActivity.createIntent(RuntimeEnvironment.getApplication(), media)).setup().get();
        assertEquals("mediaStatus", activity.binding.image.getTransitionName());
        assertTrue(activity.getSupportActionBar().isShowing());

        View decor = activity.getWindow().getDecorView();
        // Each tap switches the decor view's system UI flags between two fixed values, starting
        // from the non-immersive state where the action bar shows.
        activity.binding.image.performClick();
        assertEquals(3846, decor.getSystemUiVisibility());
        // the bar follows the fullscreen bit of the system UI flags
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(3846);
        assertFalse(activity.getSupportActionBar().isShowing());
        activity.binding.image.performClick();
        assertEquals(1792, decor.getSystemUiVisibility());
        // The change is dispatched by the test itself so that the activity's listener sees the new
        // flags and shows the bar again.
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(1792);
        assertTrue(activity.getSupportActionBar().isShowing());

        // Up navigation reports it was handled and finishes the screen.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageZoomsWithAPinch() {
        // This relative path is never created; the pinch needs only the image view, not a loaded
        // picture.
        File file = new File("a.jpg");
        MediaFile media = new MediaFile(file.getAbsolutePath(), "a.jpg", 0, MediaType.IMAGE, true);
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class,
                FullScreenImageActivity.createIntent(RuntimeEnvironment.getApplication(), media)).setup().get();
        View image = activity.binding.image;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[2];
        android.view.MotionEvent.PointerCoords[] start = new android.view.MotionEvent.PointerCoords[2];
        android.view.MotionEvent.PointerCoords[] end = new android.view.MotionEvent.PointerCoords[2];
        // Pointer 0 stays at x 100. Pointer 1 starts at x 200, moves to 400 and then to 600 below,
        // so the gap grows from 100 to 300 to 500, five times its start.
        for (int i = 0; i < 2; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            start[i] = new android.view.MotionEvent.PointerCoords();
            start[i].x = 100 + 100 * i;
            start[i].y = 100;
            end[i] = new android.view.MotionEvent.PointerCoords();
            end[i].x = 100 + 300 * i;
            end[i].y = 100;
        }
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, props, start, 0, 0, 1, 1, 0, 0, 0, 0));
        // Pointer index 1 goes into the action's index bits, shifted left by 8, which is how
        // MotionEvent encodes which pointer went down.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, props, start, 0, 0, 1, 1, 0, 0, 0, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 2, props, end, 0, 0, 1, 1, 0, 0, 0, 0));
        end[1].x += 200;
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_MOVE, 2, props, end, 0, 0, 1, 1, 0, 0, 0, 0));
        // The gap grew five times, so the test accepts any scale above 1 and up to 5.
        assertTrue(image.getScaleX() > 1f);
        assertTrue(image.getScaleX() <= 5f);
    }

    @Test
    public void videoScreenPlaysTheFileWithAController() throws Exception {
        File file = savedFile("b.mp4");
        MediaFile media = new MediaFile(file.getAbsolutePath(), "b.mp4", 0, MediaType.VIDEO, true);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                VideoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), media)).setup().get();
        // Set up from the intent, the video view holds the file URI of the saved file and is
        // already in the started state.
        assertEquals(android.net.Uri.fromFile(file).toString(), shadowOf(activity.binding.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(activity.binding.videoView).getCurrentVideoState());
        // A tap on the video enters the same immersive flags as a tap on the image screen.
        activity.binding.videoView.performClick();
        assertEquals(3846, activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
