/*
 * Carries one media row's views; MediaAdapter's onCreateViewHolder builds it after finding each of
 * the four children in the item layout.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MediaItemBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView actionButton;

    /**
     * Thumbnail target: ThumbnailSetter writes the bitmap here, and MediaAdapter treats a tap on
     * it as a play click.
     */
    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Hidden by onBindViewHolder for images and shown for every other media type.
     */
    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final AppCompatImageView shareButton;

    public MediaItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView actionButton,
                            @NonNull AppCompatImageView imageView,
                            @NonNull AppCompatImageView playButton,
                            @NonNull AppCompatImageView shareButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.playButton = playButton;
        this.shareButton = shareButton;
    }

}
