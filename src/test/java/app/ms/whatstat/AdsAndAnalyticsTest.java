/*
 * Robolectric tests for the remote-config-driven ads and for analytics. useAdsConfig replaces the
 * adsConfig default with chosen JSON, and home() starts the home screen with storage granted. The
 * tests then check which ads are requested, where they land and what is shown. Helpers from
 * AppTestSupport create status files, grant storage, wait on a condition with settle, and search
 * log output with logged.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.MediaAdapter;
import app.media.util.EventTracker;
import app.media.util.RemoteConfigHelper;
import app.ms.whatstat.activities.HelpActivity;
import app.ms.whatstat.activities.HomeScreenActivity;
import app.ms.whatstat.activities.SettingsActivity;
import app.ms.whatstat.fragments.PhotoStatusHost;
import app.ms.whatstat.models.AdsConfig;
import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest extends AppTestSupport {

    /**
     * Getting the config first ensures the helper's instance exists before its defaults are
     * replaced. Later fetchAdsConfig calls read this JSON.
     */
    private static void useAdsConfig(String json) {
        RemoteConfigHelper.Companion.getRemoteConfig();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("adsConfig", json));
    }

    /**
     * The photos tab is the child fragment tagged "f0", inside the fragment tagged
     * "StatusBaseFragment".
     */
    private static Fragment photosPage(HomeScreenActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("StatusBaseFragment")
                .getChildFragmentManager().findFragmentByTag("f0");
    }

    /**
     * Storage is granted first so the home screen gets past the no-permission screen. The method
     * returns only once the photos tab exists and the view model has published its images.
     */
    private static HomeScreenActivity home() throws InterruptedException {
        grantStorage();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        settle(() -> photosPage(home) != null && home.viewModel.imagesData.getValue() != null);
        return home;
    }

    @Test
    public void remoteConfigStartsWithAnHourIntervalAndTheInAppDefaultsThenLogsItsFetch() throws Exception {
        FirebaseRemoteConfig config = RemoteConfigHelper.Companion.getRemoteConfig();
        // getRemoteConfig hands back one shared instance.
        assertSame(config, RemoteConfigHelper.Companion.getRemoteConfig());
        // 3600 seconds is a one-hour minimum fetch interval.
        assertEquals(3600, config.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds());
        assertTrue(config.getString("feedbackFormLink").startsWith("https://docs.google.com/forms/"));
        assertTrue(config.getString("appShareContent").contains("Download Now"));
        // The fetch is asynchronous, so the test waits for its log line.
        settle(() -> logged("RemoteConfig", "Updated Params : "));

        // With no test JSON, the in-app default enables every placement and puts one ad at index 6
        // on both tabs.
        AdsConfig ads = RemoteConfigHelper.Companion.fetchAdsConfig();
        assertTrue(ads.showHomeScreenBannerAds && ads.showPhotoStatusNativeAds && ads.showVideoStatusNativeAds
                && ads.showSettingsPageNativeAds && ads.showHelpScreenNativeAds);
        assertEquals(Collections.singletonList(6), ads.photoStatusAdsIndexes);
        assertEquals(Collections.singletonList(6), ads.videoStatusAdsIndexes);
    }

    @Test
    public void adsConfigRejectsMalformedTrailingAndEmptyValues() {
        // Three inputs fail: cut-off JSON, trailing text after a complete object, and an empty
        // string. The empty case ends in a NullPointerException rather than a parse error.
        useAdsConfig("{\"showHomeScreenBannerAds\":");
        assertThrows(JsonSyntaxException.class, RemoteConfigHelper.Companion::fetchAdsConfig);
        useAdsConfig("{\"showHomeScreenBannerAds\":false} {}");
        assertThrows(JsonSyntaxException.class, RemoteConfigHelper.Companion::fetchAdsConfig);
        useAdsConfig("");
        assertThrows(NullPointerException.class, RemoteConfigHelper.Companion::fetchAdsConfig);
        // Unquoted keys still parse, so the reader accepts loose key quoting but not trailing
        // data.
        useAdsConfig("{showHomeScreenBannerAds:true,photoStatusAdsIndexes:[2]}");
        assertEquals(Collections.singletonList(2), RemoteConfigHelper.Companion.fetchAdsConfig().photoStatusAdsIndexes);
    }

    @Test
    public void photosPageRequestsOneAdPerIndexAndPlacesThemAsFullRows() throws Exception {
        for (String name : Arrays.asList("a.jpg", "b.jpg", "c.jpg")) {
            statusFile(name);
        }
        // Indexes [1,10] request two ads, and 10 lies past the end of three photos.
        useAdsConfig("{\"showPhotoStatusNativeAds\":true,\"photoStatusAdsIndexes\":[1,10],\"videoStatusAdsIndexes\":[]}");
        HomeScreenActivity home = home();
        RecyclerView photos = photosPage(home).requireView().findViewById(R.id.recycler_view);
        MediaAdapter adapter = ((PhotoStatusHost) photosPage(home)).getMediaAdapter();
        // 3 photos plus 2 ads makes 5 items.
        settle(() -> adapter.getItemCount() == 5);
        // The first ad sits at its configured index 1. The second, whose index 10 is out of range,
        // lands at the last position, 4.
        assertEquals(Arrays.asList(1, 4), adapter.adPositions);
        // Both ads have arrived, so the loader is no longer loading.
        assertFalse(((PhotoStatusHost) photosPage(home)).adLoader.isLoading());
        settle(() -> photos.findViewHolderForAdapterPosition(1) != null);
        View adRow = photos.findViewHolderForAdapterPosition(1).itemView;
        // A row as wide as the grid shows the span lookup gave the ad all columns.
        assertEquals(photos.getWidth(), adRow.getWidth());
        assertEquals("Test ad 1", ((TextView) adRow.findViewById(R.id.ad_notification_view)).getText().toString());
    }

    @Test
    public void withTheFlagsOffNoAdIsRequestedOrShown() throws Exception {
        statusFile("a.jpg");
        statusFile("b.mp4");
        // The show flags are absent, and the test expects every placement to stay off even though
        // indexes are given.
        useAdsConfig("{\"photoStatusAdsIndexes\":[0],\"videoStatusAdsIndexes\":[0]}");
        HomeScreenActivity home = home();
        PhotoStatusHost photos = (PhotoStatusHost) photosPage(home);
        // Only the photo is counted; the .mp4 belongs to the video tab.
        settle(() -> photos.getMediaAdapter().getItemCount() == 1);
        // No request was made, so the adLoader field was never assigned.
        assertNull(photos.adLoader);
        assertTrue(photos.getMediaAdapter().adPositions.isEmpty());
        // No banner was added to the bottom frame.
        assertEquals(0, ((android.widget.FrameLayout) home.findViewById(R.id.bottom_frame)).getChildCount());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Idling the main looper runs any pending callbacks before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, settings.binding.adView.getVisibility());
        assertEquals(View.GONE, help.binding.adView.getVisibility());
    }

    @Test
    public void homeShowsTheBannerAndSettingsAndHelpShowTheirNativeAd() throws Exception {
        // No useAdsConfig call, so the in-app default, with every ad enabled, applies.
        HomeScreenActivity home = home();
        android.widget.FrameLayout bottom = home.findViewById(R.id.bottom_frame);
        assertEquals(1, bottom.getChildCount());
        assertTrue(bottom.getChildAt(0) instanceof AdView);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (UnifiedNativeAdTemplateView adView : Arrays.asList(settings.binding.adView, help.binding.adView)) {
            assertEquals(View.VISIBLE, adView.getVisibility());
            // A matching headline shows the template was bound to a loaded ad, not just made
            // visible.
            assertEquals("Test ad 1", adView.binding.headline.getText().toString());
        }
    }

    @Test
    public void adTemplateShowsTheStoreOnlyWithoutAnAdvertiser() {
        UnifiedNativeAdTemplateView view = new UnifiedNativeAdTemplateView(RuntimeEnvironment.getApplication(), null);
        // With a null advertiser, the store text moves into the advertiser slot and is registered
        // as the ad's store view.
        view.setUnifiedNativeAd(new FakeAd(null, "Store"));
        assertEquals("Store", view.binding.advertiserText.getText().toString());
        assertSame(view.binding.advertiserText, view.binding.adView.storeView);
        assertEquals("Open", view.binding.callToAction.getText().toString());

        view = new UnifiedNativeAdTemplateView(RuntimeEnvironment.getApplication(), null);
        // With an advertiser present, it is shown and no store view is registered.
        view.setUnifiedNativeAd(new FakeAd("Maker", "Store"));
        assertEquals("Maker", view.binding.advertiserText.getText().toString());
        assertNull(view.binding.adView.storeView);

        // An empty, non-null advertiser still replaces "Maker" with "", so only null falls back to
        // the store.
        view.setUnifiedNativeAd(new FakeAd("", ""));
        assertEquals("", view.binding.advertiserText.getText().toString());
    }

    /**
     * Answers only the getters these checks rely on, with the advertiser and store chosen per
     * case.
     */
    private static final class FakeAd extends UnifiedNativeAd {
        private final String advertiser;
        private final String store;

        FakeAd(String advertiser, String store) {
            this.advertiser = advertiser;
            this.store = store;
        }

        @Override public String getHeadline() { return "Headline"; }
        @Override public String getAdvertiser() { return advertiser; }
        @Override public String getStore() { return store; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public MediaContent getMediaContent() { return null; }
    }

    @Test
    public void eventTrackerIsSharedAndSendsLowercasedNames() {
        // getInstance returns the object stored in EventTracker.instance.
        EventTracker tracker = EventTracker.Companion.getInstance(RuntimeEnvironment.getApplication());
        assertSame(tracker, EventTracker.instance);
        tracker.logButtonClick("share photo status", "share icon");
        // The event name reaches the analytics log as button_click.
        assertTrue(logged("FirebaseAnalytics", "Logging event: name=button_click"));
        // The category is passed through as given, spaces included.
        assertTrue(ShadowLog.getLogsForTag("LoggingEvent").get(0).msg.contains("category=share photo status"));
    }
}
