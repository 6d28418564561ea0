/*
 * Settings screen. Each row gets a debounced action that first logs through EventTracker, then
 * opens the theme dialog, the feedback web page, a share chooser, the store page or the help
 * screen. The two theme dialog listeners share one Ref.IntRef seeded with themeMode, so the
 * confirm listener sees the row picked in the list. applyTheme refreshes the theme row's
 * description and logs CHANGE_THEME only when told the theme changed. The language and storage
 * rows get no action here, and a native ad loads when remote config enables it.
 */
package app.ms.whatstat.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.media.util.DebouncedClickListener;
import app.media.util.EventTracker;
import app.media.util.PrefsHolder;
import app.media.util.RemoteConfigHelper;
import app.ms.whatstat.R;
import app.ms.whatstat.listeners.DismissClickListener;
import app.ms.whatstat.listeners.SettingsAdListener;
import app.ms.whatstat.listeners.ThemeChoiceClickListener;
import app.ms.whatstat.listeners.ThemeConfirmClickListener;
import app.ms.whatstat.views.SettingsItemView;
import app.ui.binding.SettingsBinding;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.internal.Ref;

/**
 * Settings rows: theme, language, storage, about, feedback, share and rate.
 */
public final class SettingsActivity extends AppCompatActivity {

    public SettingsBinding binding;

    // -1 follows the system, 1 is light and 2 dark, as AppCompatDelegate's night modes
    public int themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        binding = new SettingsBinding((LinearLayout) view, view.findViewById(R.id.theme_item),
                view.findViewById(R.id.language_item), view.findViewById(R.id.storage_item),
                view.findViewById(R.id.about_item), view.findViewById(R.id.feedback_item),
                view.findViewById(R.id.share_item), view.findViewById(R.id.rate_item),
                view.findViewById(R.id.toolbar), view.findViewById(R.id.unified_native_ad_template_view));
        setContentView(binding.root);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // Same key and default as WhatStatApp, so the row matches the mode applied at startup.
        themeMode = PrefsHolder.instance.prefs.getInt("app_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Showing the stored theme is not a change, so nothing is logged.
        applyTheme(false);

        EventTracker tracker = EventTracker.Companion.getInstance(this);
        onClick(binding.themeItem, () -> {
            tracker.logButtonClick("settings", "theme");
            // The dialog callbacks run later, and Java lambdas capture only effectively final
            // locals. The mutable choice therefore lives in this IntRef box, shared by both
            // listeners.
            Ref.IntRef selection = new Ref.IntRef();
            selection.element = themeMode;
            new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                    .setTitle(R.string.theme)
                    .setSingleChoiceItems(R.array.theme_options, Math.max(themeMode, 0), new ThemeChoiceClickListener(selection))
                    .setPositiveButton(R.string.apply, new ThemeConfirmClickListener(this, selection))
                    .setNegativeButton(R.string.cancel, DismissClickListener.instance)
                    .show();
        });
        onClick(binding.feedbackItem, () -> {
            tracker.logButtonClick("settings", "feedback");
            // The form link comes from remote config; the tests read its in-app default.
            // WebViewActivity receives it under "web_url".
            startActivity(new Intent(this, WebViewActivity.class).putExtra("web_url",
                    RemoteConfigHelper.Companion.getRemoteConfig().getString("feedbackFormLink")));
        });
        onClick(binding.shareItem, () -> {
            tracker.logEvent(EventTracker.EventType.INVITE_FRIENDS, new Bundle());
            // The share text is also set by remote config. createChooser always shows the picker,
            // even if a default share app is set.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    RemoteConfigHelper.Companion.getRemoteConfig().getString("appShareContent"));
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        });
        onClick(binding.rateItem, () -> {
            tracker.logEvent(EventTracker.EventType.RATE_APP, new Bundle());
            // getPackageName keeps the store link pointing at this installed package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        });
        onClick(binding.aboutItem, () -> {
            tracker.logButtonClick("settings", "about");
            startActivity(new Intent(this, HelpActivity.class));
        });

        // Same pattern as HelpActivity: one native ad, delivered to SettingsAdListener.
        if (RemoteConfigHelper.Companion.fetchAdsConfig().showSettingsPageNativeAds) {
            new AdLoader.Builder(this, getString(R.string.admob_settings_native_ad_unit_id))
                    .forUnifiedNativeAd(new SettingsAdListener(this)).build()
                    .loadAds(new AdRequest.Builder().build(), 1);
        }
    }

    /**
     * Every row goes through DebouncedClickListener, and its onDebouncedClick runs the row's
     * action.
     */
    private static void onClick(SettingsItemView row, Runnable action) {
        row.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                action.run();
            }
        });
    }

    /**
     * Shows the current theme on its row; a changed theme is logged.
     */
    public final void applyTheme(boolean changed) {
        // Uses the same index rule as the dialog. For example, themeMode 2 shows theme_options[2],
        // and -1 shows theme_options[0].
        binding.themeItem.setDescription(getResources().getStringArray(R.array.theme_options)[Math.max(themeMode, 0)]);
        if (changed) {
            Bundle params = new Bundle();
            // The event carries the new mode, for example 2 after choosing row 2.
            params.putInt("theme", themeMode);
            EventTracker.Companion.getInstance(this).logEvent(EventTracker.EventType.CHANGE_THEME, params);
        }
    }
}
