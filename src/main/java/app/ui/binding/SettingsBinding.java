/*
 * Carries a settings screen's views: a LinearLayout root, a toolbar, a native ad template view and
 * seven SettingsItemView rows for theme, language, storage, about, feedback, share and rate. It
 * only holds the references; it neither inflates nor checks them.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.ms.whatstat.views.SettingsItemView;
import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

public final class SettingsBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SettingsItemView themeItem;

    @NonNull
    public final SettingsItemView languageItem;

    @NonNull
    public final SettingsItemView storageItem;

    @NonNull
    public final SettingsItemView aboutItem;

    @NonNull
    public final SettingsItemView feedbackItem;

    @NonNull
    public final SettingsItemView shareItem;

    @NonNull
    public final SettingsItemView rateItem;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final UnifiedNativeAdTemplateView adView;

    /**
     * Rows are passed in the same order as the field declarations, with toolbar and adView last.
     */
    public SettingsBinding(@NonNull LinearLayout root, @NonNull SettingsItemView themeItem,
                           @NonNull SettingsItemView languageItem,
                           @NonNull SettingsItemView storageItem,
                           @NonNull SettingsItemView aboutItem,
                           @NonNull SettingsItemView feedbackItem,
                           @NonNull SettingsItemView shareItem,
                           @NonNull SettingsItemView rateItem, @NonNull Toolbar toolbar,
                           @NonNull UnifiedNativeAdTemplateView adView) {
        this.root = root;
        this.themeItem = themeItem;
        this.languageItem = languageItem;
        this.storageItem = storageItem;
        this.aboutItem = aboutItem;
        this.feedbackItem = feedbackItem;
        this.shareItem = shareItem;
        this.rateItem = rateItem;
        this.toolbar = toolbar;
        this.adView = adView;
    }
}
