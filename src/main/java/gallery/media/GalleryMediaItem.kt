/*
 * Models a gallery entry as a closed set of two kinds, video and image, which share id, URI, date
 * added, file name and orientation.
 */
package gallery.media

import android.net.Uri
import java.util.Date

sealed class GalleryMediaItem constructor(

    open val id: Long,
    open val mediaUri: Uri,
    open val dateAdded: Date,
    open val fileName: String,
    open val orientation: Int
) {

    /**
     * Adds duration to the shared fields; data-class equality and copy cover duration too.
     */
    data class Video constructor(

        override val id: Long,
        override val mediaUri: Uri,
        override val dateAdded: Date,
        override val fileName: String,
        override val orientation: Int,
        val duration: Long

    ) : GalleryMediaItem(id, mediaUri, dateAdded, fileName, orientation)

    data class Image constructor(
        override val id: Long,
        override val mediaUri: Uri,
        override val dateAdded: Date,
        override val fileName: String,
        override val orientation: Int
    ) : GalleryMediaItem(id, mediaUri, dateAdded, fileName, orientation)
}
