/*
 * Orders File objects by last-modified time, oldest first; any element that is not a File causes a
 * ClassCastException.
 */
package app.status;

import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;

public final class ModifiedTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((File) t).lastModified(), ((File) t2).lastModified());
    }
}
