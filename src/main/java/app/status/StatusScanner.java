/*
 * Builds a view model's image and video status lists from a fixed folder on external storage, as a
 * Runnable. It reads files in the WhatsApp statuses folder oldest first and sorts them by
 * extension into the owner's image or video list. Each entry is tagged with whether the owner
 * already has a file of that name. It then posts both lists to the owner's LiveData.
 */
package app.status;

import android.os.Environment;

import app.media.model.MediaFile;
import app.media.model.MediaType;

import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;

public final class StatusScanner implements Runnable {
    public final StatusViewModel owner;

    public StatusScanner(StatusViewModel statusViewModel) {
        this.owner = statusViewModel;
    }

    @Override
    public final void run() {
        // The path is built by joining the external storage root with a fixed relative folder.
        File statusesDirectory = new File(Environment.getExternalStorageDirectory()
                + "/WhatsApp/media/.Statuses");

        if (statusesDirectory.exists()) {
            // Files are visited by ascending modification time, so each list ends up oldest first.
            for (File statusFile : ArraysKt.sortedWith(statusesDirectory.listFiles(), new ModifiedTimeComparator<>())) {
                MediaFile mediaFile;
                ArrayList<MediaFile> items;

                // Extensions match case-insensitively, so "a.JPG" and "b.Png" both count as
                // images.
                if (StringsKt.equals(FilesKt.getExtension(statusFile), "jpg", true) || StringsKt.equals(FilesKt.getExtension(statusFile), "jpeg", true) || StringsKt.equals(FilesKt.getExtension(statusFile), "png", true)) {
                    items = this.owner.imageItems;
                    String absolutePath = statusFile.getAbsolutePath();
                    String name = statusFile.getName();
                    mediaFile = new MediaFile(absolutePath, name, statusFile.lastModified(), MediaType.IMAGE,
                            StatusViewModel.hasFileNamed(owner, statusFile.getName()));
                } else {
                    // Files that are neither images nor mp4 videos are skipped and added to no
                    // list.
                    if (!StringsKt.equals(FilesKt.getExtension(statusFile), "mp4", true)) {
                        continue;
                    }
                    items = this.owner.videoItems;
                    String absolutePath = statusFile.getAbsolutePath();
                    String name = statusFile.getName();
                    mediaFile = new MediaFile(absolutePath, name, statusFile.lastModified(), MediaType.VIDEO,
                            StatusViewModel.hasFileNamed(owner, statusFile.getName()));
                }
                // Entries are appended to lists held by the owner, and this method does not empty
                // them first.
                items.add(mediaFile);
            }
        }
        // postValue is used because this runs off the main thread; both lists are posted even when
        // the folder is missing.
        this.owner.imagesData.postValue(this.owner.imageItems);
        this.owner.videosData.postValue(this.owner.videoItems);
    }
}
