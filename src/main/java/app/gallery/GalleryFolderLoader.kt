package app.gallery

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import reporting.CrashReporter

class GalleryFolderLoader(private val context: Context) {

    /**
     * Returns a merged list of image and video folders based on the latest modified media.
     *
     * Merges folders from both images and videos. If the same folder exists in both sets,
     * it chooses the more recently modified item as the thumbnail and timestamp.
     *
     * @param excludedFolders List of folder paths to exclude.
     * @return A list of values [GalleryFolderItem] representing folders with unique folderId.
     */
    fun getMergedFolders(excludedFolders: List<String>): List<GalleryFolderItem> {
        val mergedFolders = HashMap<String, GalleryFolderItem>()

        val images = loadImageFolders(excludedFolders)
        val videos = loadVideoFolders(excludedFolders)

        // Add image folders first
        images.forEach { folder ->
            mergedFolders[folder.folderId] = folder
        }

        // Update if video folder is more recently modified
        videos.forEach { folder ->
            if (mergedFolders.containsKey(folder.folderId)) {
                // Folders found in both sets keep the image entry and take the newer video
                // preview; folders that have only videos are added as they are.
                if (folder.lastModified > (mergedFolders[folder.folderId]?.lastModified ?: 0L)) {
                    mergedFolders[folder.folderId]?.previewFileUri = folder.previewFileUri
                    mergedFolders[folder.folderId]?.lastModified = folder.lastModified
                }
            } else {
                mergedFolders[folder.folderId] = folder
            }
        }

        // HashMap order is arbitrary; getFolders sorts the result afterwards.
        return mergedFolders.values.toList()
    }

    /**
     * Returns the folder display name (bucket name) of a media item.
     */
    private fun getBucketName(cursor: Cursor): String? {
        val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
        return if (index != -1) cursor.getString(index) else null
    }

    /**
     * Returns the size of the media file in bytes. Useful to filter out empty files.
     */
    private fun getSize(cursor: Cursor): Long? {
        val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
        return if (index != -1) cursor.getLong(index) else null
    }

    /**
     * Returns the numeric folder ID (bucket ID) of a media item.
     */
    private fun getBucketId(cursor: Cursor): String? {
        val index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
        return if (index != -1) cursor.getString(index) else null
    }

    /**
     * Loads folders for the given media type, excluding specified paths.
     *
     * @param mediaType The type of media (IMAGE, VIDEO, or ALL).
     * @param excludedFolders List of paths to be excluded from the folder list.
     * @return Sorted list of [GalleryFolderItem].
     */
    fun getFolders(
        mediaType: GalleryMediaType,
        excludedFolders: List<String>
    ): List<GalleryFolderItem> {
        val rawFolders = when (mediaType) {
            GalleryMediaType.IMAGE -> loadImageFolders(excludedFolders)
            GalleryMediaType.VIDEO -> loadVideoFolders(excludedFolders)
            GalleryMediaType.ALL -> getMergedFolders(excludedFolders)
        }

        // Rows read with a missing id or name end up with an empty string, and they are removed
        // here, not in readFolders.
        return rawFolders
            .filter { it.folderId.isNotEmpty() && it.folderName.isNotEmpty() }
            .sortedWith(FolderComparator())
    }

    /**
     * Parses the cursor and builds a list of folders, filtering by size > 0.
     */
    private fun readFolders(cursor: Cursor?): List<GalleryFolderItem> {
        if (cursor == null) return emptyList()

        val folderMap = HashMap<String, GalleryFolderItem>()

        try {
            while (cursor.moveToNext()) {
                // Missing columns fall back to empty or zero values, so one bad row does not stop
                // the whole read.
                val bucketId = getBucketId(cursor) ?: ""
                val bucketName = getBucketName(cursor) ?: ""
                val filePath = getDataPath(cursor) ?: ""
                val lastModified = getDateAdded(cursor) ?: 0L

                val size = getSize(cursor) ?: 0L
                // Rows with a zero or missing size are skipped before the folder lookup, so a
                // folder that holds only empty files never appears.
                if (size == 0L) continue // Skip empty files

                if (!folderMap.containsKey(bucketId)) {
                    val folder = GalleryFolderItem(
                        folderId = bucketId,
                        folderName = bucketName,
                        previewFileUri = filePath,
                        lastModified = lastModified
                    )
                    folderMap[bucketId] = folder
                } else {
                    val existing = folderMap[bucketId]!!
                    // Update preview if newer
                    if (lastModified > existing.lastModified) {
                        existing.previewFileUri = filePath
                        existing.lastModified = lastModified
                    }
                }
            }
        } catch (e: Exception) {
            CrashReporter.instance.report(e)
            e.printStackTrace()
        } finally {
            cursor.close()
        }

        return folderMap.values.toList()
    }

    private fun queryImages(
        projection: Array<String>,
        selection: String,
        args: Array<String>
    ): Cursor? {
        // A failed query returns a null cursor, which readFolders turns into an empty list.
        return runCatching {
            context.contentResolver.query(getImagesUri(), projection, selection, args, null)
        }.getOrNull()
    }

    /**
     * Loads a list of image folders excluding specified paths.
     */
    private fun loadImageFolders(excludedFolders: List<String>): List<GalleryFolderItem> {
        val projection = getImageProjection()
        val selection = buildSelection(excludedFolders)
        val selectionArgs = buildSelectionArgs(excludedFolders)

        val cursor = queryImages(projection, selection, selectionArgs)
        return readFolders(cursor)
    }

    private fun getImageProjection(): Array<String> {
        return arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.SIZE
        )
    }

    private fun getImagesUri(): Uri =
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI.takeIf {
            // From Android Q on, the URI is wrapped with setRequireOriginal; older versions use
            // the plain content URI.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        } ?: MediaStore.setRequireOriginal(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )!!

    private fun getDateAdded(cursor: Cursor): Long? {
        val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)
        return if (index != -1) cursor.getLong(index) else null
    }

    private fun getDataPath(cursor: Cursor): String? {
        val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        return if (index != -1) cursor.getString(index) else null
    }

    /**
     * Builds a SQL-style selection string to exclude specific folders.
     */
    private fun buildSelection(excludedFolders: List<String>): String {
        // An empty selection goes with an empty argument array, so every row is returned.
        if (excludedFolders.isEmpty()) return ""
        return buildString {
            append("${MediaStore.Images.ImageColumns.DATA} NOT LIKE ?")
            // One placeholder is added per excluded folder, matching the argument count. For
            // example, 3 folders give 3 NOT LIKE clauses joined by AND.
            for (i in 1 until excludedFolders.size) {
                append(" AND ${MediaStore.Images.ImageColumns.DATA} NOT LIKE ?")
            }
        }
    }

    /**
     * Generates argument array for exclusion filtering in the media queries.
     */
    private fun buildSelectionArgs(excludedFolders: List<String>): Array<String> =
        excludedFolders.map { "%$it%" }.toTypedArray()


    private fun queryVideos(
        projection: Array<String>,
        selection: String,
        args: Array<String>
    ): Cursor? {
        return runCatching {
            context.contentResolver.query(getVideosUri(), projection, selection, args, null)
        }.getOrNull()
    }

    /**
     * Loads a list of video folders excluding specified paths.
     */
    private fun loadVideoFolders(excludedFolders: List<String>): List<GalleryFolderItem> {
        val projection = getVideoProjection()
        val selection = buildSelection(excludedFolders)
        val selectionArgs = buildSelectionArgs(excludedFolders)

        val cursor = queryVideos(projection, selection, selectionArgs)
        return readFolders(cursor)
    }

    private fun getVideoProjection(): Array<String> {
        return arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.SIZE
        )
    }

    private fun getVideosUri(): Uri =
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI.takeIf {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        } ?: MediaStore.setRequireOriginal(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        )!!

    /**
     * Comparator to sort folders by most recently modified first.
     */
    private class FolderComparator : Comparator<GalleryFolderItem> {
        /**
         * Descending by lastModified; equal timestamps keep their input order because the sort is
         * stable.
         */
        override fun compare(a: GalleryFolderItem, b: GalleryFolderItem): Int {
            // Compare by lastModified (latest first)
            return b.lastModified.compareTo(a.lastModified)
        }
    }
}
