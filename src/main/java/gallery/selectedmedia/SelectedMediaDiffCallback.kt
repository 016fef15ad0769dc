/*
 * Tells DiffUtil how two snapshots of selected media items differ. Items match by itemId and
 * contents match by equality, except that any two placeholders count as the same item with the
 * same contents. Changes among placeholders therefore never trigger a move or a rebind.
 */
package gallery.selectedmedia

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

class SelectedMediaDiffCallback(
    private val oldList: List<SelectedMediaItemViewState>,
    private val newList: List<SelectedMediaItemViewState>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Two placeholders are always treated as the same item
        return if (oldList[oldItemPosition].isPlaceholder && newList[newItemPosition].isPlaceholder) {
            true
        } else {
            // A placeholder paired with a real item falls through to this itemId comparison.
            oldList[oldItemPosition].itemId == newList[newItemPosition].itemId
        }
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return if (oldList[oldItemPosition].isPlaceholder && newList[newItemPosition].isPlaceholder) {
            true
        } else {
            // Uses the equality of SelectedMediaItemViewState, so any differing field makes
            // DiffUtil rebind that position.
            oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
