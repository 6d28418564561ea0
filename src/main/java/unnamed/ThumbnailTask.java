/*
 * Builds a thumbnail bitmap for one media file and hands it to that row's view holder. The kind
 * field chooses between decoding the file as an image and extracting a video frame. Both paths
 * read the file's absolutePath and pass the bitmap, possibly null, to
 * MediaViewHolder.postThumbnail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import app.media.adapter.MediaAdapter;
import app.media.model.MediaFile;

public final class ThumbnailTask implements Runnable {
    // 0 decodes an image file, 1 builds a video thumbnail
    public final int kind;
    /**
     * Cast to MediaAdapter.MediaViewHolder in run, so any other object fails there with
     * ClassCastException.
     */
    public final Object holder;
    public final Object media;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 fails here with a NullPointerException.
                throw null;
            }
            // createVideoThumbnail returns null if no frame can be extracted; a null bitmap leaves
            // the row without a thumbnail.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(((MediaFile) this.media).absolutePath, MediaStore.Video.Thumbnails.MICRO_KIND);
            MediaAdapter.MediaViewHolder mediaViewHolder = (MediaAdapter.MediaViewHolder) this.holder;
            MediaAdapter.MediaViewHolder.postThumbnail(mediaViewHolder, thumbnail);
            return;
        }
        // decodeFile returns null when the file can't be decoded as an image, so postThumbnail can
        // receive null on this path too.
        Bitmap thumbnail = BitmapFactory.decodeFile(((MediaFile) this.media).absolutePath);
        MediaAdapter.MediaViewHolder mediaViewHolder = (MediaAdapter.MediaViewHolder) this.holder;
        MediaAdapter.MediaViewHolder.postThumbnail(mediaViewHolder, thumbnail);
    }

    public ThumbnailTask(int kind, Object holder, Object media) {
        this.kind = kind;
        this.holder = holder;
        this.media = media;
    }
}
