/*
 * Holds one media file's path, name, modification time, type and a changeable downloaded flag, and
 * turns it into and out of an Android Parcel. writeToParcel writes the five fields in a fixed
 * order and MediaFileCreator reads them back in that same order, so the two methods must always
 * change together. The three object arguments are checked for null and throw on null, both when
 * built directly and when rebuilt from a parcel.
 */
package app.media.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaFile implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MediaFileCreator();
    public final String absolutePath;
    public final String fileName;
    public final long lastModified;
    public final MediaType mediaType;
    /**
     * The only field that is not final, so it can change after construction; it crosses the parcel
     * as an int.
     */
    public boolean downloaded;

    public MediaFile(String absolutePath, String fileName, long lastModified, MediaType mediaType, boolean downloaded) {
        if (absolutePath == null) {
            Intrinsics.checkNotNullParameter(absolutePath, "absolutePath");
            throw null;
        }

        if (fileName == null) {
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            throw null;
        }

        if (mediaType == null) {
            Intrinsics.checkNotNullParameter(mediaType, "mediaType");
            throw null;
        }

        this.absolutePath = absolutePath;
        this.fileName = fileName;
        this.lastModified = lastModified;
        this.mediaType = mediaType;
        this.downloaded = downloaded;
    }

    public static final class MediaFileCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            if (in == null) {
                Intrinsics.checkNotNullParameter(in, "in");
                throw null;
            }

            // Reads in exactly the order writeToParcel writes. The type comes back through valueOf
            // on its stored name, which throws IllegalArgumentException if no constant has that
            // name, and any nonzero int means downloaded.
            return new MediaFile(in.readString(), in.readString(), in.readLong(), MediaType.valueOf(in.readString()),
                    in.readInt() != 0);
        }

        public final Object[] newArray(int size) {
            return new MediaFile[size];
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }

        parcel.writeString(this.absolutePath);
        parcel.writeString(this.fileName);
        parcel.writeLong(this.lastModified);
        // Stores the enum by name rather than ordinal, so reordering MediaType constants leaves
        // parcels readable, while renaming one does not.
        parcel.writeString(this.mediaType.name());
        parcel.writeInt(this.downloaded ? 1 : 0);
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
