package mediasource

import gallery.media.GalleryMediaItem
import gallery.media.GalleryMediaRequest

/**
 * One page of media for a request.
 */
data class GalleryMediaData(val request: GalleryMediaRequest, val mediaDataList: List<GalleryMediaItem>)

/**
 * Source of gallery media pages.
 */
interface GalleryMediaDataSource {
    /**
     * The result carries its request, so a page can be matched to what asked for it.
     */
    fun getMediaData(request: GalleryMediaRequest): GalleryMediaData
}
