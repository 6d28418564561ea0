/*
 * Runnable that puts a bitmap into a media row's image view; MediaViewHolder.postThumbnail queues
 * it on the main thread, where run executes.
 */
package app.media.adapter;

import android.graphics.Bitmap;

public final class ThumbnailSetter implements Runnable{

    public final MediaAdapter.MediaViewHolder holder;
    public final Bitmap bitmap;

    public ThumbnailSetter(MediaAdapter.MediaViewHolder holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.holder.binding.imageView.setImageBitmap(this.bitmap);
    }
}
