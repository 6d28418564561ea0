package app.ms.whatstat.listeners;

import android.content.DialogInterface;

import app.media.util.PrefsHolder;
import app.ms.whatstat.activities.SettingsActivity;

import c.b.k.l;

public final class ThemeConfirmClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final i.g.b.e_2 selection;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The selection is applied through l.p and stored on the activity in one step, so the
        // value saved below matches the value applied.
        l.p(activity.themeMode = selection.b);
        SettingsActivity settingsActivity = activity;
        if (settingsActivity != null) {
            if (PrefsHolder.instance == null) {
                synchronized (PrefsHolder.class) {
                    if (PrefsHolder.instance == null) {
                        PrefsHolder.instance = new PrefsHolder(settingsActivity);
                    }
                }
            }
            PrefsHolder prefsHolder = PrefsHolder.instance;
            if (prefsHolder != null) {
                // Saved under "app_theme". applyTheme(true) runs only after the write has been
                // queued.
                prefsHolder.prefs.edit().putInt("app_theme", activity.themeMode).apply();
                activity.applyTheme(true);
                return;
            }
            i.g.b.b.c();
            throw null;
        }
        i.g.b.b.d("context");
        throw null;
    }

    public ThemeConfirmClickListener(SettingsActivity settingsActivity, i.g.b.e_2 selection) {
        this.activity = settingsActivity;
        this.selection = selection;
    }
}
