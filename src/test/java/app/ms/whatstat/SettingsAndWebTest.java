package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import app.media.util.PrefsHolder;
import app.ms.whatstat.activities.HelpActivity;
import app.ms.whatstat.activities.SettingsActivity;
import app.ms.whatstat.activities.WebViewActivity;
import app.ms.whatstat.listeners.ThemeChoiceClickListener;
import app.ms.whatstat.views.SettingsItemView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import kotlin.jvm.internal.Ref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndWebTest extends AppTestSupport {

    @After
    public void followTheSystemTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("LoggingEvent").stream().anyMatch(log -> log.msg.startsWith("Name = " + event + ","));
    }

    private static String text(SettingsItemView row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    // The phone is in night mode already, so choosing Dark needs no recreation of the screen.
    @Test
    @Config(qualifiers = "night")
    public void themeDialogAppliesSavesAndShowsTheChoiceWhichTheAppAppliesAtTheNextStart() throws Exception {
        // Screens of earlier tests are still registered with AppCompat and would be recreated too.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        SettingsActivity activity = settings();
        assertEquals("System default", text(activity.binding.themeItem, R.id.description));
        activity.binding.themeItem.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, PrefsHolder.instance.prefs.getInt("app_theme", -1));
        assertEquals("Dark", text(activity.binding.themeItem, R.id.description));
        assertTrue(logged("change_theme"));

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((WhatStatApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void themeChoicesMapToNightModes() {
        Ref.IntRef selection = new Ref.IntRef();
        ThemeChoiceClickListener listener = new ThemeChoiceClickListener(selection);
        int[] expected = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
        for (int item = 0; item < 3; item++) {
            listener.onClick(null, item);
            assertEquals(expected[item], selection.element);
        }
    }

    @Test
    public void rowsOpenFeedbackShareRateAndHelpAndLogTheirEvents() {
        SettingsActivity activity = settings();
        activity.binding.feedbackItem.performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("web_url").startsWith("https://docs.google.com/forms/"));
        assertTrue(logged("button_click"));

        activity.binding.shareItem.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am using WhatStat"));
        assertTrue(logged("invite_friends"));

        activity.binding.rateItem.performClick();
        assertEquals("market://details?id=app.ms.whatstat", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(logged("rate_app"));

        activity.binding.aboutItem.performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.binding.languageItem.performClick();
        activity.binding.storageItem.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Language", text(activity.binding.languageItem, R.id.title));
    }

    @Test
    public void settingsRowsHideEmptyTextsAndAMissingIcon() {
        SettingsItemView row = settings().binding.themeItem;
        row.setTitle("");
        row.setDescription(null);
        row.setIcon(-1);
        assertEquals(View.GONE, row.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.description).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.icon).getVisibility());
        row.setTitle("Theme");
        row.setIcon(R.drawable.ic_theme);
        assertEquals(View.VISIBLE, row.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void helpShowsItsTextAndItsButtonClosesIt() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(activity.getString(R.string.help_text), activity.binding.detailText.getText().toString());
        activity.binding.saveButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chromeCustomTabTakesTheUrlWhenItsServiceResolves() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.chrome";
        info.serviceInfo.name = "CustomTabsService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome"), info);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("web_url", "https://example.com/page")).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.binding);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/page", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertEquals(0xFF00796B, tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void webViewLoadsThePageShowsTheHostAndTheSecureIconOnceAnHttpsPageLoaded() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_url", "https://docs.example.com/forms/d/x?y=1")).setup().get();
        assertEquals("https://docs.example.com/forms/d/x?y=1", shadowOf(activity.binding.webView).getLastLoadedUrl());
        assertTrue(activity.binding.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.binding.webView.getSettings().getDomStorageEnabled());
        assertEquals("docs.example.com", activity.binding.titleText.getText().toString());
        assertEquals(View.GONE, activity.binding.logo.getVisibility());

        shadowOf(activity.binding.webView).getWebViewClient().onPageFinished(activity.binding.webView, "https://docs.example.com/forms/d/x");
        assertEquals(View.VISIBLE, activity.binding.logo.getVisibility());
        activity.updateSiteStatus("http://plain.example.com/a/b", true);
        assertEquals(View.GONE, activity.binding.logo.getVisibility());
        assertEquals("plain.example.com", activity.binding.titleText.getText().toString());

        activity.binding.icon.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressBarShowsWhileLoadingAndHidesAtTheEnd() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_url", "https://example.com")).setup().get();
        android.webkit.WebChromeClient chrome = shadowOf(activity.binding.webView).getWebChromeClient();
        chrome.onProgressChanged(activity.binding.webView, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
        assertEquals(40, activity.binding.progressBar.getProgress());
        chrome.onProgressChanged(activity.binding.webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }

    @Test
    public void backGoesBackInThePageHistoryBeforeLeaving() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_url", "https://example.com")).setup().get();
        shadowOf(activity.binding.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.binding.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.binding.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
