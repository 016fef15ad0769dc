/*
 * Bundles a media type, page index, page count and folder provider for one gallery media query.
 */
package gallery.media

import com.elvalia.gallerylib.data.common.model.GalleryMediaType

data class GalleryMediaRequest(

    val galleryMediaType: GalleryMediaType,
    val pageIndex: Int,
    val pageCount: Int,
    val folderConfig: GalleryFolderItemAllProvider
)
