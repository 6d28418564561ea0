/*
 * Carries a layout built around three Guidelines, start, end and top, together with a toolbar,
 * title, image and action button. Guidelines only position other views and are never drawn; this
 * object just holds the references and neither inflates nor checks them.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class GuidelineBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes guidelineStart before guidelineEnd and titleText before guidelineTop, an order that
     * differs from the field declarations.
     */
    public GuidelineBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton actionButton,
                            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
                            @NonNull AppCompatImageView image,
                            @NonNull AppCompatTextView titleText, @NonNull Guideline guidelineTop,
                            @NonNull Toolbar toolbar) {
        this.root = root;
        this.actionButton = actionButton;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.image = image;
        this.titleText = titleText;
        this.guidelineTop = guidelineTop;
        this.toolbar = toolbar;
    }
}
