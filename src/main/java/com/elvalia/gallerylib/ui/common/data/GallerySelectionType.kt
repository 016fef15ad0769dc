/*
 * Describes how many media items a gallery request may pick: either exactly one, or a bounded
 * count with preselected items. It also answers count and duplicate queries for either case.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GallerySelectionType : Parcelable {

    @Parcelize
    data class Single(
        val hasToolbar: Boolean = true,
        val layoutOrder: LayoutOrder = LayoutOrder.ACTIONS_FIRST,
    ) : GallerySelectionType()

    @Parcelize
    data class Multiple(
        val minCount: Int,
        val maxCount: Int,
        val preselectedUris: List<MediaUriData>,
        val allowDuplicatedSelection: Boolean,
    ) : GallerySelectionType()

    /**
     * Single yields 1 for both bounds, so callers can read either case as a min..max range without
     * type checks.
     */
    fun getMaxSelectionCount(): Int {
        return when (this) {
            is Multiple -> maxCount
            is Single -> 1
        }
    }

    fun getMinSelectionCount(): Int {
        return when (this) {
            is Multiple -> minCount
            is Single -> 1
        }
    }

    /**
     * Always false for Single; for Multiple it mirrors the flag.
     */
    fun allowsDuplicatedSelection(): Boolean {
        return this is Multiple && allowDuplicatedSelection
    }

    fun isMultiple(): Boolean {
        return this is Multiple
    }
}
