/*
 * Carries a video screen's views: a ConstraintLayout root, a toolbar and a platform VideoView, all
 * passed in already found.
 */
package app.ui.binding;

import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final VideoView videoView;

    public VideoBinding(@NonNull ConstraintLayout root, @NonNull Toolbar toolbar,
                        @NonNull VideoView videoView) {
        this.root = root;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }

}
