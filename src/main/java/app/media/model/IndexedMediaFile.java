/*
 * Pairs a MediaFile with an integer position; the constructor rejects a null file by throwing
 * through the Kotlin null-check helper.
 */
package app.media.model;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedMediaFile {
    public final int position;
    public final MediaFile mediaFile;

    public IndexedMediaFile(int position, MediaFile mediaFile) {
        if (mediaFile == null) {
            Intrinsics.checkNotNullParameter(mediaFile, "mediaFile");
            throw null;
        }
        this.position = position;
        this.mediaFile = mediaFile;
    }
}
