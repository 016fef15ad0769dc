/*
 * Pairs a media request with the item list that was loaded for it.
 */
package com.elvalia.gallerylib.data.repository.gallery

import gallery.media.GalleryMediaItem
import gallery.media.GalleryMediaRequest

internal data class GalleryMediaResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<GalleryMediaItem>
)
