package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Selected media item view state.
 *
 * @param id           media item id.
 * @param uri          media item uri.
 * @param orientation  media item orientation.
 */
@Parcelize
data class SelectedMediaItemViewState(
    val id: String,
    val uri: Uri,
    val orientation: Int?
) : Parcelable {

    // Placeholders carry an empty uri and the orientation marker -99.
    fun isPlaceholder(): Boolean {
        // Both fields must match, so a real item with an empty uri but another orientation is not
        // a placeholder.
        return uri == Uri.EMPTY && orientation == -99
    }

    companion object {
        fun create(uri: Uri, orientation: Int?): SelectedMediaItemViewState {
            // Random id, so two selections of the same uri stay separate items.
            val id = UUID.randomUUID().toString()
            return SelectedMediaItemViewState(
                id = id,
                uri = uri,
                orientation = orientation
            )
        }

        fun createPlaceholder(): SelectedMediaItemViewState {
            return SelectedMediaItemViewState(
                id = UUID.randomUUID().toString(),
                uri = Uri.EMPTY,
                orientation = -99
            )
        }
    }
}
