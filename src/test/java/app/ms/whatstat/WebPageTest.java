/*
 * Covers WebViewActivity, which receives its address in the web_url extra. When a Custom Tabs
 * service resolves, it hands the address to a custom tab and finishes without setting up its own
 * views. Otherwise it shows the page in its WebView, with the host as the title, a secure icon, a
 * progress bar and back navigation through the page history. The first test reaches it from the
 * feedback row of the settings screen.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import app.ms.whatstat.activities.SettingsActivity;
import app.ms.whatstat.activities.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTestSupport {

    @Test
    public void feedbackRowOpensTheFormInTheWebPage() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.binding.feedbackItem.performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        // The row passes a forms address in web_url; only its start is checked.
        assertTrue(feedback.getStringExtra("web_url").startsWith("https://docs.google.com/forms/"));
    }

    @Test
    public void chromeCustomTabTakesTheUrlWhenItsServiceResolves() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.chrome";
        info.serviceInfo.name = "CustomTabsService";
        // This registers a service for the Custom Tabs connection action in one browser package,
        // which is what makes the activity choose a custom tab.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome"), info);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("web_url", "https://example.com/page")).setup().get();
        // The activity finishes at once and never creates its binding.
        assertTrue(activity.isFinishing());
        assertNull(activity.binding);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/page", tab.getDataString());
        // The tab intent gets the address as its data, a session extra and the toolbar colour
        // checked below.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals(0xFF00796B, tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void webViewLoadsThePageShowsTheHostAndTheSecureIconOnceAnHttpsPageLoaded() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_url", "https://docs.example.com/forms/d/x?y=1")).setup().get();
        // No service is registered here, so the page loads in the WebView with JavaScript and DOM
        // storage on.
        assertEquals("https://docs.example.com/forms/d/x?y=1", shadowOf(activity.binding.webView).getLastLoadedUrl());
        assertTrue(activity.binding.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.binding.webView.getSettings().getDomStorageEnabled());
        // The title shows only the host, without scheme, path or query; the secure icon stays
        // hidden until a page has finished.
        assertEquals("docs.example.com", activity.binding.titleText.getText().toString());
        assertEquals(View.GONE, activity.binding.logo.getVisibility());

        // The client is taken from the shadow and called by hand, since no real page load happens.
        shadowOf(activity.binding.webView).getWebViewClient().onPageFinished(activity.binding.webView, "https://docs.example.com/forms/d/x");
        assertEquals(View.VISIBLE, activity.binding.logo.getVisibility());
        // A plain http address hides the icon again, and its host replaces the title.
        activity.updateSiteStatus("http://plain.example.com/a/b", true);
        assertEquals(View.GONE, activity.binding.logo.getVisibility());
        assertEquals("plain.example.com", activity.binding.titleText.getText().toString());

        // The toolbar icon closes the screen.
        activity.binding.icon.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressBarShowsWhileLoadingAndHidesAtTheEnd() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_url", "https://example.com")).setup().get();
        android.webkit.WebChromeClient chrome = shadowOf(activity.binding.webView).getWebChromeClient();
        // Progress below 100 shows the bar with that value; the 600 ms of looper time let any
        // delayed update run before the check.
        chrome.onProgressChanged(activity.binding.webView, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
        assertEquals(40, activity.binding.progressBar.getProgress());
        // At 100 the bar is hidden.
        chrome.onProgressChanged(activity.binding.webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }

    @Test
    public void backGoesBackInThePageHistoryBeforeLeaving() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_url", "https://example.com")).setup().get();
        // While the WebView can go back, back steps one page back and the screen stays open; once
        // it cannot, back leaves the screen.
        shadowOf(activity.binding.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.binding.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.binding.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
