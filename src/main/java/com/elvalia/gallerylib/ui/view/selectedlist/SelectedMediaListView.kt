/*
 * Strip of the media picked so far, with a title that shows the minimum, maximum and current
 * count. setMediaItems fills the title, pads the list up to six slots with placeholders and fades
 * the apply button until the minimum is reached. The apply tap goes to a stored listener, and
 * remove taps go to the adapter's click listener.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawables.R
import gallery.selectedmedia.SelectedMediaAdapter

class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container: View =
        LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_selected_media_list, this, true)

    private val recyclerView: RecyclerView = container.findViewById(R.id.recyclerViewSelectedMediaList)
    private val adapter = SelectedMediaAdapter()
    private val titleView: TextView = container.findViewById(R.id.textViewSelectedMediaListTitle)
    private val applyButton: ImageView = container.findViewById(R.id.imageViewApplyMultiSelection)

    /**
     * Null until set, so an apply tap before then does nothing.
     */
    private var onApplyMultiSelectionListener: (() -> Unit)? = null

    init {
        recyclerView.adapter = adapter
        applyButton.setOnClickListener(::onApplyClicked)
    }

    private fun onApplyClicked(view: View) {
        onApplyMultiSelectionListener?.invoke()
    }

    private fun getDisplayItems(state: SelectedMediaListViewState): List<SelectedMediaItemViewState> {
        // Pads to six slots only while the count stays within maxCount, e.g. 2 picked of max 10
        // gives 4 placeholders, while 7 picked are shown as they are.
        return if (state.uris.size < 6 && state.uris.size <= state.maxCount) {
            val requiredPlaceholderCount = 6 - state.uris.size
            ArrayList<SelectedMediaItemViewState>().apply {
                addAll(state.uris)
                repeat(requiredPlaceholderCount) { add(SelectedMediaItemViewState.createPlaceholder()) }
            }
        } else {
            state.uris
        }
    }

    private fun updateApplyButtonAlpha(state: SelectedMediaListViewState) {
        // With minCount 3, two picked gives alpha 0.6 and three gives 1; only the look changes and
        // taps still reach the listener.
        if (state.uris.size >= state.minCount) {
            applyButton.alpha = 1f
        } else {
            applyButton.alpha = 0.6f
        }
    }

    fun setMediaItems(viewState: SelectedMediaListViewState) {
        // Arguments go in as strings in the order min, max, current count, which the format string
        // has to match.
        titleView.text = context.resources.getString(
            R.string.gallerylib_media_selection_title,
            viewState.minCount.toString(),
            viewState.maxCount.toString(),
            viewState.uris.size.toString()
        )
        val displayItems = getDisplayItems(viewState)
        adapter.updateItems(displayItems)
        updateApplyButtonAlpha(viewState)
    }

    fun setOnApplyMultiSelectionListener(onApplyMultiSelectClickListener: () -> Unit) {
        this.onApplyMultiSelectionListener = onApplyMultiSelectClickListener
    }

    fun setOnItemRemoveClicked(itemRemoveClicked: (SelectedMediaItemViewState) -> Unit) {
        adapter.setOnItemClickListener(itemRemoveClicked)
    }
}
