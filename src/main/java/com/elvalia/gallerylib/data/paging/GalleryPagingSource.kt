package com.elvalia.gallerylib.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import gallery.media.GalleryMediaItemData

/**
 * Paging source that loads gallery media items page by page.
 *
 * @param controller gallery data source
 * @param bucketId bucket to load, passed to the page request
 * @param pageSize page size
 */
class GalleryPagingSource(
    private val controller: GalleryController,
    private val bucketId: String?,
    private val pageSize: Int
) : PagingSource<Int, GalleryMediaItemData>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryMediaItemData> {
        // A null key means the first load, which always starts at page 0.
        val page = params.key ?: 0
        return try {
            val items = controller.getMediaItems(
                MediaPageRequest(page, pageSize, bucketId)
            )
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (items.isEmpty()) null else page + 1
            )
        } catch (exception: Exception) {
            // Any exception ends up as a load error that Paging reports, and it is not thrown to
            // the collector.
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, GalleryMediaItemData>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        // The key of the page itself: one after its prevKey, or one before its nextKey.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }
}
