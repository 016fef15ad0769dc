/*
 * Moves gallery folder and media queries onto the IO dispatcher, so suspending callers do not run
 * them on their own thread. Folder queries return the loader's list unchanged. Media queries keep
 * only the item list and pair it with its request in a GalleryMediaResult.
 */
package com.elvalia.gallerylib.data.repository.gallery

import app.gallery.GalleryFolderItem
import app.gallery.GalleryFolderLoader
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import gallery.media.GalleryMediaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediasource.GalleryMediaDataSource

internal class GalleryRepository(
    private val galleryMediaDataSource: GalleryMediaDataSource,
    private val galleryFolderDataSource: GalleryFolderLoader
) {

    suspend fun getFolders(
        mediaType: GalleryMediaType,
        excludedFolders: List<String>
    ): List<GalleryFolderItem> {
        return withContext(Dispatchers.IO) {
            galleryFolderDataSource.getFolders(mediaType, excludedFolders)
        }
    }

    suspend fun getMediaList(request: GalleryMediaRequest): GalleryMediaResult {
        return withContext(Dispatchers.IO) {
            val data = galleryMediaDataSource.getMediaData(request)
            // Returning the request alongside the list lets a consumer tell which query this list
            // answers.
            GalleryMediaResult(
                request = request,
                galleryMediaDataList = data.mediaDataList
            )
        }
    }
}
