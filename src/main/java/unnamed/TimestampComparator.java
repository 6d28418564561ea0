/*
 * Sorts by modification time, oldest first, comparing either java.io.File objects or MediaFile
 * objects depending on kind.
 */
package unnamed;

import app.media.model.MediaFile;
import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;

public final class TimestampComparator<T> implements Comparator<T> {
    // 0 compares files by last-modified time, 1 compares media files by lastModified
    public final int kind;

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        int i = this.kind;
        if (i == 0) {
            File file = (File) t;
            File file2 = (File) t2;
            // compareValues returns the sign of the difference, so 100 versus 200 gives a negative
            // result and the older file sorts first.
            return ComparisonsKt.compareValues(file.lastModified(), file2.lastModified());
        } else if (i != 1) {
            // A bad kind fails only on the first compare, not at construction.
            throw null;
        } else {
            MediaFile mediaFile = (MediaFile) t;
            MediaFile mediaFile2 = (MediaFile) t2;
            return ComparisonsKt.compareValues(mediaFile.lastModified, mediaFile2.lastModified);
        }
    }

    public TimestampComparator(int kind) {
        this.kind = kind;
    }
}
