package app.status;

import android.os.Environment;

import app.media.model.MediaFile;
import app.media.model.MediaType;

import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds image and video lists from the status folder and publishes both lists to the owner every
 * time it runs.
 */
public final class StatusScanner implements Runnable {
    public final StatusViewModel owner;

    public StatusScanner(StatusViewModel statusViewModel) {
        this.owner = statusViewModel;
    }

    @Override
    public final void run() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/WhatsApp/media/.Statuses");

        // When the folder is missing, the loop is skipped but both lists are still published.
        if (file.exists()) {
            for (File file1 : ArraysKt.sortedWith(file.listFiles(), new ModifiedTimeComparator<>())) {
                MediaFile mediaFile;
                ArrayList<MediaFile> items;

                if (StringsKt.equals(FilesKt.getExtension(file1), "jpg", true) || StringsKt.equals(FilesKt.getExtension(file1), "jpeg", true) || StringsKt.equals(FilesKt.getExtension(file1), "png", true)) {
                    items = this.owner.imageItems;
                    String absolutePath = file1.getAbsolutePath();
                    String name = file1.getName();
                    mediaFile = new MediaFile(absolutePath, name, file1.lastModified(), MediaType.IMAGE,
                            StatusViewModel.hasFileNamed(owner, file1.getName()));
                } else {
                    // Anything that matched neither jpg, jpeg, png nor mp4 is skipped.
                    if (!StringsKt.equals(FilesKt.getExtension(file1), "mp4", true)) {
                        continue;
                    }
                    items = this.owner.videoItems;
                    String absolutePath2 = file1.getAbsolutePath();
                    String name2 = file1.getName();
                    mediaFile = new MediaFile(absolutePath2, name2, file1.lastModified(), MediaType.VIDEO,
                            StatusViewModel.hasFileNamed(owner, file1.getName()));
                }
                // This method only appends to the owner's lists and never clears them.
                items.add(mediaFile);
            }
        }
        this.owner.imagesData.postValue(this.owner.imageItems);
        this.owner.videosData.postValue(this.owner.videoItems);
    }
}
