/*
 * Checks the settings screen, its theme dialog and listener, the row view it is built from, and
 * the help screen, each built fresh through Robolectric. The night mode set through
 * AppCompatDelegate is static, so the test that changes it clears the registered screens first,
 * and followTheSystemTheme resets the mode after every test. Logged events are checked by
 * searching the log with the helper from AppTestSupport.
 */
package app.ms.whatstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.media.util.PrefsHolder;
import app.ms.whatstat.activities.HelpActivity;
import app.ms.whatstat.activities.SettingsActivity;
import app.ms.whatstat.listeners.ThemeChoiceClickListener;
import app.ms.whatstat.views.SettingsItemView;

import java.lang.reflect.Field;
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
public class SettingsAndHelpTest extends AppTestSupport {

    @After
    public void followTheSystemTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static boolean logged(String event) {
        // With the comma after the name, a longer event name that starts with the same text does
        // not match.
        return logged("LoggingEvent", "Name = " + event + ",");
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
        // The static set is private, so it is opened by reflection; emptying it leaves only the
        // screen built below to react to the mode change.
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        SettingsActivity activity = settings();
        assertEquals("System default", text(activity.binding.themeItem, R.id.description));
        activity.binding.themeItem.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getCount());
        // Item 2 of the three choices is Dark.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The positive button applies the mode at once, stores index 2 under app_theme and updates
        // the row's description.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, PrefsHolder.instance.prefs.getInt("app_theme", -1));
        assertEquals("Dark", text(activity.binding.themeItem, R.id.description));
        assertTrue(logged("change_theme"));

        // The mode is reset and the application's onCreate is run again, which shows that the
        // stored choice is read back at start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((WhatStatApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void themeChoicesMapToNightModes() {
        Ref.IntRef selection = new Ref.IntRef();
        ThemeChoiceClickListener listener = new ThemeChoiceClickListener(selection);
        // Item 0 maps to following the system, 1 to light and 2 to dark. The listener writes the
        // mode into the shared IntRef and needs no dialog, since null is passed.
        int[] expected = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
        for (int item = 0; item < 3; item++) {
            listener.onClick(null, item);
            assertEquals(expected[item], selection.element);
        }
    }

    @Test
    public void rowsShareRateAndOpenHelpAndLogTheirEvents() {
        SettingsActivity activity = settings();
        activity.binding.shareItem.performClick();
        // The share row starts a chooser, and its wrapped send intent carries the invite text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am using WhatStat"));
        assertTrue(logged("invite_friends"));

        activity.binding.rateItem.performClick();
        // The rate row opens the store page of the app's own package.
        assertEquals("market://details?id=app.ms.whatstat", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(logged("rate_app"));

        activity.binding.aboutItem.performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("button_click"));

        // The language and storage rows start nothing. The three earlier intents were taken off
        // the queue, so any new one would show here.
        activity.binding.languageItem.performClick();
        activity.binding.storageItem.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Language", text(activity.binding.languageItem, R.id.title));
    }

    @Test
    public void settingsRowsHideEmptyTextsAndAMissingIcon() {
        SettingsItemView row = settings().binding.themeItem;
        // Empty and null texts both hide their views entirely, while an icon of -1 only makes the
        // icon invisible, so the row keeps its place.
        row.setTitle("");
        row.setDescription(null);
        row.setIcon(-1);
        assertEquals(View.GONE, row.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.description).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.icon).getVisibility());
        // Setting real values shows the views again, so hiding is not one-way.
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

}
