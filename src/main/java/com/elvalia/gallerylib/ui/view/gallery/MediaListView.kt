/*
 * Scrolling list of media items fed with paged data. Callers pass PagingData to submitData from a
 * coroutine and receive taps through the item listener. applyBottomPadding adds bottom space that
 * the items can scroll through.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.drawables.R
import medialist.MediaListAdapter
import medialist.MediaListItemViewState

class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container: View =
        LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_media_list, this, true)

    private val recyclerView: RecyclerView = container.findViewById(R.id.recyclerViewMediaList)
    private val adapter = MediaListAdapter()

    init {
        // With no item animator, paged updates replace rows without change animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    fun applyBottomPadding(@DimenRes dimen: Int) {
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            resources.getDimensionPixelSize(dimen)
        )
        // Items draw into the padding while scrolling, and the last one can still scroll clear of
        // it.
        recyclerView.clipToPadding = false
    }

    fun setOnItemSelectedListener(itemSelectedListener: (MediaListItemViewState) -> Unit) {
        adapter.setOnItemSelectedListener(itemSelectedListener)
    }

    suspend fun submitData(pagingData: PagingData<MediaListItemViewState>) {
        // Suspends for as long as the adapter's submitData does, so it must be called from a
        // coroutine.
        adapter.submitData(pagingData)
    }
}
