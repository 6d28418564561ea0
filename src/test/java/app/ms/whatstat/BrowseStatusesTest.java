/*
 * Drives HomeScreenActivity and its parts under Robolectric, with files written to the emulated
 * storage. It covers the permission gate and its ways out, the tabbed home, and listing, saving,
 * sharing and opening photos and videos. It also covers the scanner's filters, the adapter's ad
 * slots and the thumbnail work. The helpers find fragments by tag: the home is StatusBaseFragment,
 * the gate is NoPermissionsFragment, and each tab page is a child fragment tagged "f" plus its
 * position. Tests that need the home call homeWithStorage, which grants storage before building
 * the activity; the gate tests build the activity without a grant.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.MediaAdapter;
import app.media.model.FileAction;
import app.media.model.MediaFile;
import app.media.model.MediaType;
import app.ms.whatstat.activities.FullScreenImageActivity;
import app.ms.whatstat.activities.HomeScreenActivity;
import app.ms.whatstat.activities.SettingsActivity;
import app.ms.whatstat.activities.VideoPlayerActivity;
import app.status.StatusViewModel;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import unnamed.ThumbnailTask;

@RunWith(RobolectricTestRunner.class)
public class BrowseStatusesTest extends AppTestSupport {

    private static Fragment fragment(HomeScreenActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment page(HomeScreenActivity home, int position) {
        // Tags such as "f0" and "f1" are looked up in the home fragment's child manager. The
        // result is null until that page has been created.
        return fragment(home, "StatusBaseFragment").getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static RecyclerView list(Fragment page) {
        // requireView throws if the page has no view yet, so call this only for a page that has
        // been created.
        return page.requireView().findViewById(R.id.recycler_view);
    }

    private static HomeScreenActivity homeWithStorage() throws InterruptedException {
        grantStorage();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Waits for both the first page and the loaded image list, so callers can read the list
        // right away.
        settle(() -> page(home, 0) != null && home.viewModel.imagesData.getValue() != null);
        return home;
    }

    @Test
    public void withoutStorageTheGateAsksAtOnceAndAllowShowsTheHome() throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Without a grant the gate fragment appears and the request is made at once, before any
        // click.
        settle(() -> fragment(home, "NoPermissionsFragment") != null);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(StatusViewModel.PERMISSIONS, request.requestedPermissions);

        grantStorage();
        // Storage is granted in the shadow first, so the activity's own permission checks agree
        // with the GRANTED results passed in.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle(() -> fragment(home, "StatusBaseFragment") != null);
        // After the grant the load state is 0; the interrupted-request test below sees -1 instead.
        assertEquals(0, (int) home.viewModel.getLoadState().getValue());
    }

    @Test
    public void anInterruptedRequestKeepsTheGateWithoutAskingAgain() throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        settle(() -> fragment(home, "NoPermissionsFragment") != null);
        Fragment gate = fragment(home, "NoPermissionsFragment");
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        ArrayList<Integer> states = new ArrayList<>();
        // Collects every load state delivered from here on. The single -1 shows that the empty
        // result set the state once.
        home.viewModel.getLoadState().observeForever(states::add);
        // the system gives empty arrays for an interrupted request
        home.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals(Arrays.asList(-1), states);
        shadowOf(Looper.getMainLooper()).idle();
        // The same gate instance is kept and the last request is still the old one, so an empty
        // result neither rebuilds the gate nor asks again.
        assertSame(gate, fragment(home, "NoPermissionsFragment"));
        assertSame(request, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void gateButtonAsksAgainWhileTheDialogMayShowElseOpensAppSettings() throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        settle(() -> fragment(home, "NoPermissionsFragment") != null);
        View gate = fragment(home, "NoPermissionsFragment").requireView();
        TextView info = gate.findViewById(R.id.permission_info);
        // Drains the intent queue so the check below sees only the intent started by the click.
        shadowOf(home).getNextStartedActivity();

        // Denied for good: only the settings page can help.
        assertEquals(home.getString(R.string.storage_permission_description_to_settings), info.getText().toString());
        // No rationale flag is set yet, so the click opens the app-details settings page for this
        // package instead of asking.
        gate.findViewById(R.id.cta).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:app.ms.whatstat"), settings.getData());

        // Denied once: the system may still ask, so the button asks again.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(StatusViewModel.PERMISSIONS[0], true);
        // With the rationale flag set, a DENIED answer is expected to switch the text to the plain
        // description.
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(first.requestCode, first.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.storage_permission_description), info.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gate.findViewById(R.id.cta).performClick();
        // A new request object and no started activity show that the click asked again instead of
        // opening settings.
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void comingBackAfterGrantingInSettingsLoadsTheHome() throws Exception {
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        HomeScreenActivity home = controller.get();
        settle(() -> fragment(home, "NoPermissionsFragment") != null);
        // Pausing and stopping stands for the user leaving for the settings page. The grant
        // happens while the activity is stopped, so only the restart path can load the home.
        controller.pause().stop();
        grantStorage();
        controller.restart().start().resume();
        settle(() -> fragment(home, "StatusBaseFragment") != null);
    }

    @Test
    public void homeShowsPhotosVideosSavedTabsAndItsSettingsItemOpensSettings() throws Exception {
        HomeScreenActivity home = homeWithStorage();
        View root = fragment(home, "StatusBaseFragment").requireView();
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Photos", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertEquals("Saved", tabs.getTabAt(2).getText().toString());
        assertTrue(page(home, 0) instanceof app.ms.whatstat.fragments.PhotoStatusHost);

        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(R.id.toolbar);
        // Runs the toolbar's settings menu item as if the user had tapped it.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photosAreListedSavedSharedAndOpened() throws Exception {
        // notes.txt is not an image, so only a.jpg and b.PNG are expected as photos.
        statusFile("a.jpg");
        statusFile("b.PNG");
        statusFile("notes.txt");
        HomeScreenActivity home = homeWithStorage();
        RecyclerView photos = list(page(home, 0));
        // Three items are expected: the two photos and one ad slot.
        settle(() -> photos.getAdapter().getItemCount() == 3);
        // two photos, then the native ad at index 6 clamped to the end
        assertEquals(1, photos.getAdapter().getItemViewType(0));
        assertEquals(1, photos.getAdapter().getItemViewType(1));
        assertEquals(2, photos.getAdapter().getItemViewType(2));

        View row = photos.findViewHolderForAdapterPosition(0).itemView;
        // Keeps this MediaFile object so its downloaded flag can be watched after the save click.
        MediaFile first = (MediaFile) ((MediaAdapter) photos.getAdapter()).mediaFiles.get(0);
        row.findViewById(R.id.action_button).performClick();
        // The save click must both mark the listed file as downloaded and add one entry to the
        // view model's saved list.
        settle(() -> first.downloaded && home.viewModel.getMediaData().getValue().size() == 1);
        assertTrue(new File(home.viewModel.getMediaData().getValue().get(0).absolutePath).exists());
        // The holder is fetched again on each round; the wait ends when the row's action icon is
        // ic_cloud_done.
        settle(() -> shadowOf(((android.widget.ImageView) photos.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.action_button)).getDrawable()).getCreatedFromResId() == R.drawable.ic_cloud_done);

        row = photos.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.ms.whatstat.provider", stream.getAuthority());

        // Tapping the picture opens the full-screen viewer, passing the same file as the
        // parcelable extra "media_file".
        row.findViewById(R.id.image_view).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.absolutePath, ((MediaFile) open.getParcelableExtra("media_file")).absolutePath);
    }

    @Test
    public void videosAreSharedAsVideoAndOpenInThePlayer() throws Exception {
        statusFile("clip.mp4");
        HomeScreenActivity home = homeWithStorage();
        RecyclerView videos = list(page(home, 1));
        // Waits for the first row to be laid out, not merely counted, because the test clicks
        // views inside it.
        settle(() -> videos.findViewHolderForAdapterPosition(0) != null);
        View row = videos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.play_button).getVisibility());

        row.findViewById(R.id.share_button).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        row.findViewById(R.id.image_view).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyStatusFolderShowsTheEmptyState() throws Exception {
        HomeScreenActivity home = homeWithStorage();
        View photos = page(home, 0).requireView();
        // With no status files, the empty-state group is shown and the list is gone.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.no_item_group).getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void scannerCountsImageAndVideoExtensionsInAnyCaseAndFlagsSavedNames() throws Exception {
        // The asserts below expect these seven names to give three images and one video.
        for (String name : Arrays.asList("a.JPG", "b.jpeg", "c.Png", "d.MP4", "e.gif", "f.mkv", "noext")) {
            statusFile(name);
        }
        savedFile("A.jpg");
        grantStorage();
        // The view model is built directly, without an activity, and loadMedia starts the scan.
        StatusViewModel viewModel = new StatusViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadMedia();
        settle(() -> viewModel.imagesData.getValue() != null);
        ArrayList<MediaFile> images = viewModel.imagesData.getValue();
        assertEquals(3, images.size());
        assertEquals(1, viewModel.videosData.getValue().size());
        assertEquals(MediaType.VIDEO, viewModel.videosData.getValue().get(0).mediaType);
        for (MediaFile image : images) {
            // Only a.JPG is flagged as downloaded, so the saved name A.jpg matches it even though
            // the case differs.
            assertEquals(image.fileName.equals("a.JPG"), image.downloaded);
        }
    }

    private static long openFiles() throws IOException {
        // Each entry in /proc/self/fd is one open descriptor of this process. The listing's own
        // descriptor is counted the same way both times, so it cancels out.
        try (Stream<Path> files = Files.list(Paths.get("/proc/self/fd"))) {
            return files.count();
        }
    }

    @Test
    public void savingCopiesTheFileAndClosesBothEnds() throws Exception {
        grantStorage();
        StatusViewModel viewModel = new StatusViewModel(RuntimeEnvironment.getApplication());
        MediaFile photo = new MediaFile(statusFile("a.jpg").getAbsolutePath(), "a.jpg", 0, MediaType.IMAGE, false);
        // A first save before the count keeps descriptors opened once, on the first save, out of
        // the comparison.
        viewModel.copyMedia(photo);
        settle(() -> viewModel.getMediaData().getValue() != null);
        long open = openFiles();
        for (int i = 0; i < 3; i++) {
            viewModel.copyMedia(photo);
        }
        // Four saved entries are the first copy plus three more. Equal descriptor counts before
        // and after show that each copy closed both its input and its output.
        settle(() -> viewModel.getMediaData().getValue().size() == 4);
        assertEquals(open, openFiles());
        // The saved file holds exactly the bytes that statusFile wrote.
        assertEquals("content of a.jpg", new String(Files.readAllBytes(Paths.get(viewModel.getMediaData().getValue().get(0).absolutePath))));
    }

    @Test
    public void adapterPlacesAdsAtIndexesAndReplacesPastThem() {
        MediaAdapter adapter = new MediaAdapter(RuntimeEnvironment.getApplication(), FileAction.SAVE, null);
        ArrayList<MediaFile> files = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            files.add(new MediaFile("/p/" + i, i + ".jpg", i, MediaType.IMAGE, false));
        }
        adapter.setMediaFiles(files);
        ArrayList<com.google.android.gms.ads.formats.UnifiedNativeAd> ads = new ArrayList<>();
        ads.add(null);
        ads.add(null);
        // [1, 10]: the first ad at 1, the second clamped to the end (slot 4)
        adapter.setAds(ads, new ArrayList<>(Arrays.asList(1, 10)));
        assertEquals(Arrays.asList(1, 4), adapter.adPositions);
        // Three files plus two ads give five items.
        assertEquals(5, adapter.getItemCount());
        // the same ads again replace the ones placed before
        adapter.setAds(ads, new ArrayList<>(Arrays.asList(1, 10)));
        // Still five, not seven, so a second setAds removes the ad slots placed before.
        assertEquals(5, adapter.getItemCount());

        // position 1 counts media files only: the ad at 1 moves it to slot 2
        MediaFile replacement = new MediaFile("/p/new", "new.jpg", 9, MediaType.IMAGE, true);
        adapter.replaceMediaFile(1, replacement);
        assertEquals(replacement, adapter.mediaFiles.get(2));

        // more ads than indexes: none placed
        ads.add(null);
        // The files are reset first, so the count of 3 also shows that no earlier ad slot
        // survives.
        adapter.setMediaFiles(files);
        adapter.setAds(ads, new ArrayList<>(Arrays.asList(0, 1)));
        assertTrue(adapter.adPositions.isEmpty());
        assertEquals(3, adapter.getItemCount());
    }

    private static long thumbnailThreads() {
        // Default executor threads are named pool-N-thread-M, so this counts the threads of every
        // such pool in the process, not only the adapter's.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("pool-")).count();
    }

    @Test
    public void unreadableFilesShowNoThumbnailAndBindingLeavesNoThreadsBehind() throws Exception {
        MediaAdapter adapter = new MediaAdapter(RuntimeEnvironment.getApplication(), FileAction.SAVE, null);
        ArrayList<MediaFile> files = new ArrayList<>();
        files.add(new MediaFile(statusFile("broken.jpg").getAbsolutePath(), "broken.jpg", 1, MediaType.IMAGE, false));
        files.add(new MediaFile(statusFile("broken.mp4").getAbsolutePath(), "broken.mp4", 2, MediaType.VIDEO, false));
        adapter.setMediaFiles(files);
        // as on a device, a file that is no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MediaAdapter.MediaViewHolder holder = (MediaAdapter.MediaViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        for (int kind = 0; kind < 2; kind++) {
            // A resource image is set first, so the check below sees the drawable the task set: a
            // BitmapDrawable whose bitmap is null.
            holder.binding.imageView.setImageResource(R.drawable.ic_play);
            // Kind 0 handles the image file and kind 1 the video, matching the order of files. run
            // executes on the test thread, and the idle then runs anything it posted to the main
            // looper.
            new ThumbnailTask(kind, holder, files.get(kind)).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((BitmapDrawable) holder.binding.imageView.getDrawable()).getBitmap());
        }

        long threads = thumbnailThreads();
        // Ten binds alternate between the image and the video position. The wait passes only once
        // the pool threads drop back to the earlier count, so binding leaves no thread alive.
        for (int i = 0; i < 10; i++) {
            adapter.onBindViewHolder(holder, i % 2);
        }
        settle(() -> thumbnailThreads() <= threads);
    }
}
