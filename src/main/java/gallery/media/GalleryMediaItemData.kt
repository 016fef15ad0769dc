/*
 * Pairs a gallery media item with its face detection record, which may be absent.
 */
package gallery.media

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

data class GalleryMediaItemData(
    val galleryMediaItem: GalleryMediaItem,
    val faceDetectionDaoItem: FaceDetectionDaoItem? = null
)
