/*
 * Carries a small info layout: a ConstraintLayout root with an icon and two plain TextViews for
 * title and subtitle, held only as references.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InfoBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView subtitleText;

    public InfoBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
                       @NonNull AppCompatImageView icon, @NonNull TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
    }

}
