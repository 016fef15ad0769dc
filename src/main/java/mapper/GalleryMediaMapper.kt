/*
 * Reads one cursor row into an Image or Video item, with a content Uri made from the row id. The
 * requested media type decides which kind, except for ALL, where the row's own media type decides.
 */
package mapper

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import gallery.media.GalleryMediaItem
import java.util.Date

/**
 * Turns a MediaStore row into a gallery item; missing columns read as 0 or an empty name.
 */
class GalleryMediaMapper {

    fun map(cursor: Cursor, mediaType: GalleryMediaType): GalleryMediaItem {
        // The id column must exist; without it the call throws.
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
        // DATE_ADDED is in seconds and Date takes milliseconds, so 1000 becomes 1,000,000.
        val dateAdded = Date(long(cursor, MediaStore.MediaColumns.DATE_ADDED) * 1000)
        val fileName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME).let { if (it < 0) null else cursor.getString(it) } ?: ""
        val orientation = long(cursor, MediaStore.MediaColumns.ORIENTATION).toInt()
        val isVideo = mediaType == GalleryMediaType.VIDEO || (mediaType == GalleryMediaType.ALL &&
            long(cursor, MediaStore.Files.FileColumns.MEDIA_TYPE) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toLong())
        return if (isVideo) {
            val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
            GalleryMediaItem.Video(id, uri, dateAdded, fileName, orientation, long(cursor, MediaStore.Video.VideoColumns.DURATION))
        } else {
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            GalleryMediaItem.Image(id, uri, dateAdded, fileName, orientation)
        }
    }

    private fun long(cursor: Cursor, column: String): Long {
        val index = cursor.getColumnIndex(column)
        // An absent or null column reads as 0, so a video without DURATION gets 0.
        return if (index < 0 || cursor.isNull(index)) 0L else cursor.getLong(index)
    }
}
