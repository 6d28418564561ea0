/*
 * Carries the views of a detail screen: a toolbar and title, text fields for name, type, status,
 * date, size, duration and detail, a checkbox, a save button, a constraint Group and a native ad
 * template view. Each reference is final and marked non-null, so the caller must already have
 * found every view before constructing it; unlike MediaStatusBinding, this class has no inflate
 * method of its own.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import app.ms.whatstat.views.UnifiedNativeAdTemplateView;

public final class DetailBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView sizeText;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView typeText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView detailText;

    /**
     * A ConstraintLayout Group applies its visibility to all the views it references, so they can
     * be shown or hidden together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final UnifiedNativeAdTemplateView adView;

    /**
     * Parameters come in a different order from the field declarations, so callers must follow the
     * signature rather than the field list.
     */
    public DetailBinding(@NonNull LinearLayout root, @NonNull AppCompatCheckBox checkbox,
                         @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView sizeText,
                         @NonNull AppCompatTextView durationText,
                         @NonNull AppCompatButton saveButton, @NonNull AppCompatTextView nameText,
                         @NonNull AppCompatTextView typeText,
                         @NonNull AppCompatTextView statusText,
                         @NonNull AppCompatTextView detailText, @NonNull Group group,
                         @NonNull AppCompatTextView titleText, @NonNull Toolbar toolbar,
                         @NonNull UnifiedNativeAdTemplateView adView) {
        this.root = root;
        this.checkbox = checkbox;
        this.dateText = dateText;
        this.sizeText = sizeText;
        this.durationText = durationText;
        this.saveButton = saveButton;
        this.nameText = nameText;
        this.typeText = typeText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.group = group;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.adView = adView;
    }

}
