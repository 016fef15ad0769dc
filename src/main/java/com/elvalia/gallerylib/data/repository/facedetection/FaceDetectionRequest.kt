package com.elvalia.gallerylib.data.repository.facedetection

import gallery.media.GalleryMediaItem

/**
 * Face detection request for one gallery item.
 */
data class FaceDetectionRequest(val mediaItem: GalleryMediaItem)
