/*
 * Sets up the process before any screen opens: it creates the shared PrefsHolder, applies the
 * saved night mode, and then starts the ads SDK.
 */
package app.ms.whatstat;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.media.util.PrefsHolder;
import app.ms.whatstat.ads.AdsInitializer;

/**
 * Applies the saved theme (-1, follow the system, until one is chosen) and starts the ads SDK.
 */
public final class WhatStatApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because the theme line below and every activity read
        // PrefsHolder.instance.
        PrefsHolder.instance = new PrefsHolder(this);
        AppCompatDelegate.setDefaultNightMode(PrefsHolder.instance.prefs.getInt("app_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
        new AdsInitializer(this).run();
    }
}
