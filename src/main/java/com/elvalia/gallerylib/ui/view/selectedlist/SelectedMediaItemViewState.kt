package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Selected media item view state.
 *
 * @param itemId       media item id.
 * @param itemUri      media item uri.
 * @param orientation  media item orientation.
 */
@Parcelize
data class SelectedMediaItemViewState(
    val itemId: String,
    val itemUri: Uri,
    val orientation: Int?
) : Parcelable {

    // Placeholders carry an empty uri and the orientation marker -99.
    val isPlaceholder: Boolean get() {
        // Both fields must match, so a real item with an empty uri but another orientation is not
        // a placeholder.
        return itemUri == Uri.EMPTY && orientation == -99
    }

    companion object {
        fun create(itemUri: Uri, orientation: Int?): SelectedMediaItemViewState {
            // Random id, so two selections of the same uri stay separate items.
            val id = UUID.randomUUID().toString()
            return SelectedMediaItemViewState(
                itemId = id,
                itemUri = itemUri,
                orientation = orientation
            )
        }

        fun createPlaceholder(): SelectedMediaItemViewState {
            return SelectedMediaItemViewState(
                itemId = UUID.randomUUID().toString(),
                itemUri = Uri.EMPTY,
                orientation = -99
            )
        }
    }
}
