/*
 * Carries a full-screen viewer's views: a FrameLayout root, a TouchImageView for the image and a
 * toolbar, all passed in already found.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.ms.whatstat.views.TouchImageView;

public final class MediaViewerBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TouchImageView image;

    @NonNull
    public final Toolbar toolbar;

    public MediaViewerBinding(@NonNull FrameLayout root, @NonNull TouchImageView image,
                              @NonNull Toolbar toolbar) {
        this.root = root;
        this.image = image;
        this.toolbar = toolbar;
    }

}
