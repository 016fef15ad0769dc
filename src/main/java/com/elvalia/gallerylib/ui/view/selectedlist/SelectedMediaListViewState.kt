package com.elvalia.gallerylib.ui.view.selectedlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Selected media list view state.
 *
 * @param uris      selected media item list with uri.
 * @param minCount  minimum item count.
 * @param maxCount  maximum item count.
 */
@Parcelize
data class SelectedMediaListViewState(
    val uris: List<SelectedMediaItemViewState>,
    val minCount: Int,
    val maxCount: Int
) : Parcelable {

}
