/*
 * Keeps the lists of status images and videos shown by the app, and the LiveData that publishes
 * them. loadMedia must run first, on the main thread: it checks storage permissions, rebuilds
 * allItems from the files in the WhatStat Statuses folder and then hands itself to a StatusScanner
 * on a background thread. copyMedia and deleteMedia change allItems and, through updateImage and
 * updateVideo, the downloaded flag of matching entries in imageItems and videoItems. Background
 * work reports with postValue, while loadMedia sets values directly.
 */
package app.status

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.media.model.IndexedMediaFile
import app.media.model.MediaFile
import app.media.model.MediaType
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.Executors
import unnamed.TimestampComparator

class StatusViewModel(application: Application) : AndroidViewModel(application) {

    companion object {

        /**
         * loadMedia checks both permissions, and all must be granted before any file is read.
         */
        @JvmField
        val PERMISSIONS = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

        @JvmStatic
        fun hasFileNamed(viewModel: StatusViewModel, name: String): Boolean {
            for (mediaFile in viewModel.allItems) {
                if (mediaFile.fileName.equals(name, true)) {
                    return true
                }
            }
            return false
        }

    }

    @JvmField
    val imageItems = ArrayList<MediaFile>()
    @JvmField
    val videoItems = ArrayList<MediaFile>()
    /**
     * Holds the files found in, or copied into, the Statuses folder, and each entry is flagged
     * downloaded.
     */
    val allItems = ArrayList<MediaFile>()

    val loadState = MutableLiveData<Int>()

    @JvmField
    val imagesData = MutableLiveData<ArrayList<MediaFile>>()
    @JvmField
    val videosData = MutableLiveData<ArrayList<MediaFile>>()
    val mediaData = MutableLiveData<ArrayList<MediaFile>>()
    /**
     * deleteResult carries the position passed to deleteMedia, while imageUpdate and videoUpdate
     * carry the index in imageItems or videoItems of the entry whose flag changed.
     */
    val deleteResult = MutableLiveData<IndexedMediaFile>()
    val imageUpdate = MutableLiveData<IndexedMediaFile>()
    val videoUpdate = MutableLiveData<IndexedMediaFile>()

    fun loadMedia() {

        var permissionGranted = true

        for (permission in PERMISSIONS) {
            val permissionStatus = ContextCompat.checkSelfPermission(
                getApplication<Application>(),
                permission
            )
            // The checks are combined with AND, so a single denied permission makes the whole
            // result false.
            permissionGranted = permissionGranted && (permissionStatus == PackageManager.PERMISSION_GRANTED)
        }

        if (permissionGranted) {

            // 0: loading
            loadState.value = 0

            // The lists are cleared before the scan so that repeated calls do not duplicate
            // entries.
            allItems.clear()
            imageItems.clear()
            videoItems.clear()

            val downloadsPath =
                Environment.getExternalStorageDirectory().toString() + "/WhatStat/media/Statuses"
            val downloadsDirectory = File(downloadsPath)

            if (downloadsDirectory.exists()) {
                val files = downloadsDirectory.listFiles()
                // Files are visited in TimestampComparator(0) order, but the final order of
                // allItems comes from the sort after the loop.
                for (file in files.sortedWith(TimestampComparator(0))) {
                    when {
                        // Extensions are compared case-insensitively: photo.JPG becomes an IMAGE
                        // entry, clip.MP4 becomes a VIDEO entry, and notes.txt is skipped.
                        file.extension.equals("jpg", true)
                                || file.extension.equals("jpeg", true)
                                || file.extension.equals("png", true) -> allItems.add(
                            MediaFile(
                                file.absolutePath,
                                file.name,
                                file.lastModified(),
                                MediaType.IMAGE,
                                true
                            )
                        )
                        file.extension.equals("mp4", true) -> allItems.add(
                            MediaFile(
                                file.absolutePath,
                                file.name,
                                file.lastModified(),
                                MediaType.VIDEO,
                                true
                            )
                        )
                        else -> continue
                    }
                }
            }

            allItems.sortWith(TimestampComparator(1))

            // Setting value directly requires the main thread, unlike the postValue calls
            // elsewhere.
            mediaData.value = allItems

            val singleExecutor = Executors.newSingleThreadExecutor()

            singleExecutor.execute(StatusScanner(this))
            // After shutdown the queued scanner still runs, and the thread ends once it finishes
            // instead of staying alive.
            singleExecutor.shutdown()

        } else {
            // -1: permissions missing
            loadState.value = -1
        }

    }

    /**
     * position is not used to find the entry; it is only echoed back through deleteResult.
     */
    fun deleteMedia(position: Int, mediaFile: MediaFile) {

        // The list change and the flag reset happen at once on the caller's thread, and only the
        // file removal waits for the executor.
        allItems.remove(mediaFile)

        if (mediaFile.mediaType == MediaType.IMAGE) {
            updateImage(mediaFile.fileName, false)
        } else {
            updateVideo(mediaFile.fileName, false)
        }

        val singleExecutor = Executors.newSingleThreadExecutor()

        singleExecutor.execute {

            val localFile = File(mediaFile.absolutePath)

            if (localFile.exists()) {
                localFile.delete()
            }

            // This is posted whether or not the file existed, so observers hear back even for an
            // entry already gone from disk.
            deleteResult.postValue(IndexedMediaFile(position, mediaFile))

        }
        singleExecutor.shutdown()

    }

    fun copyMedia(mediaFile: MediaFile) {

        val singleExecutor = Executors.newSingleThreadExecutor()

        singleExecutor.execute {

            val inputStream: InputStream?
            val statusesPath =
                Environment.getExternalStorageDirectory().toString() + "/WhatStat/media/Statuses"
            val statusesDirectory = File(statusesPath)
            val sourceMediaFile = File(mediaFile.absolutePath)

            // Copies the source into a file of the same name in the Statuses folder, overwriting
            // any file already there, by reading 1000-byte chunks until read returns -1.
            try {
                inputStream = getApplication<Application>().contentResolver.openInputStream(
                    Uri.fromFile(sourceMediaFile)
                )
                if (!statusesDirectory.exists()) {
                    statusesDirectory.mkdirs()
                }

                val outputFilePath = "${statusesDirectory.absolutePath}/${sourceMediaFile.name}"

                val outputStream = FileOutputStream(outputFilePath)
                val buffer = ByteArray(1000)

                while (true) {
                    val bytesRead = inputStream!!.read(buffer, 0, buffer.size)
                    if (bytesRead < 0) break
                    outputStream.write(buffer, 0, bytesRead)
                }
                inputStream.close()
                outputStream.close()
            } catch (e: Exception) {
                // A failed copy leaves the lists as they are.
                return@execute
            }

            // This is reached only after a complete copy, so the flag and the new entry never
            // describe a failed copy.
            if (mediaFile.mediaType == MediaType.IMAGE) {
                updateImage(mediaFile.fileName, true)
            } else {
                updateVideo(mediaFile.fileName, true)
            }

            val newMediaFile: File = File("${statusesDirectory.absolutePath}/${sourceMediaFile.name}")
            // The new entry is appended without re-sorting or checking for an existing one, so
            // copying the same file twice leaves two entries with that name.
            allItems.add(
                MediaFile(
                    newMediaFile.absolutePath,
                    newMediaFile.name,
                    newMediaFile.lastModified(),
                    mediaFile.mediaType,
                    true
                )
            )

            mediaData.postValue(allItems)

        }
        singleExecutor.shutdown()

    }

    /**
     * The loop has no break, so every case-insensitive match gets the flag and the last match
     * supplies the index. With a.jpg at 1 and A.JPG at 3, both change and index 3 is posted.
     * Nothing is posted when no entry matches.
     */
    fun updateImage(fileName: String, isDownloaded: Boolean) {

        var index = 0
        var imageFile: MediaFile? = null

        for ((position, mediaFile) in imageItems.withIndex()) {
            if (mediaFile.fileName.equals(fileName, true)) {
                mediaFile.downloaded = isDownloaded
                index = position
                imageFile = mediaFile
            }
        }

        if (imageFile != null) {
            imageUpdate.postValue(IndexedMediaFile(index, imageFile))
        }

    }

    /**
     * Works like updateImage but on videoItems, and it reports through videoUpdate.
     */
    fun updateVideo(fileName: String, isDownloaded: Boolean) {

        var index: Int = 0
        var videoFile: MediaFile? = null

        for ((position, mediaFile) in videoItems.withIndex()) {
            if (mediaFile.fileName.equals(fileName, true)) {
                mediaFile.downloaded = isDownloaded
                index = position
                videoFile = mediaFile
            }
        }

        if (videoFile != null) {
            videoUpdate.postValue(IndexedMediaFile(index, videoFile))
        }

    }

}
