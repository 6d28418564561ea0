/*
 * Confirms a theme choice from the settings dialog. It closes the dialog, applies the selected
 * night mode across the app, records that mode on the activity, saves it in shared preferences
 * under "app_theme" and asks the activity to reapply its theme. The selection is a shared mutable
 * integer reference that is filled elsewhere and read only when this button is pressed.
 */
package app.ms.whatstat.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import app.media.util.PrefsHolder;
import app.ms.whatstat.activities.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ThemeConfirmClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final Ref.IntRef selection;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The selection is applied through setDefaultNightMode and stored on the activity in one step, so the
        // value saved below matches the value applied.
        AppCompatDelegate.setDefaultNightMode(activity.themeMode = selection.element);
        SettingsActivity settingsActivity = activity;
        if (settingsActivity != null) {
            // Creates the shared preferences holder lazily with a double check, using the settings
            // activity as context.
            if (PrefsHolder.instance == null) {
                synchronized (PrefsHolder.class) {
                    if (PrefsHolder.instance == null) {
                        PrefsHolder.instance = new PrefsHolder(settingsActivity);
                    }
                }
            }
            PrefsHolder prefsHolder = PrefsHolder.instance;
            if (prefsHolder != null) {
                prefsHolder.prefs.edit().putInt("app_theme", activity.themeMode).apply();
                // Called with true only after the preference write has been queued, so the stored
                // mode is already set when the activity reapplies its theme.
                activity.applyTheme(true);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(settingsActivity, "context");
        throw null;
    }

    public ThemeConfirmClickListener(SettingsActivity settingsActivity, Ref.IntRef selection) {
        this.activity = settingsActivity;
        this.selection = selection;
    }
}
