/*
 * Folder list that slides up out of sight or back down as its view state changes. The list adapter
 * receives the folders and reports taps to the listener set by the caller. The hide distance
 * equals this view's height, taken from onSizeChanged. isShown records the last requested state,
 * so a resize can snap the list straight to the right spot while setFolderItems animates the
 * change.
 */
package com.elvalia.gallerylib.ui.view.folder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.drawables.R
import folderlist.FolderListAdapter
import folderlist.FolderListItemViewState
import folderlist.FolderListViewState

class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container: View =
        LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_folders, this, true)

    private val recyclerView: RecyclerView = container.findViewById(R.id.recyclerViewFolders)
    private val adapter = FolderListAdapter()

    /**
     * Distance the list moves up to hide; zero until the first size change.
     */
    private var hiddenOffset: Int = 0

    /**
     * Visibility state last set through [setFolderItems].
     */
    private var isShown: Boolean = false

    init {
        recyclerView.adapter = adapter
    }

    private fun hide() {
        // With a height of 800 the list moves to -800, just above its own top edge.
        recyclerView.animate().translationY(-hiddenOffset.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun show() {
        recyclerView.animate().translationY(0f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every resize places the list, without animation, where the last visibility state puts it.
        hiddenOffset = h
        // A slide started before the first layout ran with a zero offset and would end shown.
        recyclerView.animate().cancel()
        recyclerView.translationY = if (isShown) 0f else -h.toFloat()
    }

    fun setFolderItems(viewState: FolderListViewState) {
        isShown = viewState.isVisible
        if (viewState.isVisible) {
            show()
        } else if (viewState.isVisible.not()) {
            hide()
        }

        // Items update whether the list is shown or hidden, so it holds current folders when it
        // slides back in.
        adapter.setItems(viewState.folders)
    }

    fun setOnItemSelectedListener(itemSelectedListener: (FolderListItemViewState) -> Unit) {
        adapter.setOnItemSelectedListener(itemSelectedListener)
    }
}
