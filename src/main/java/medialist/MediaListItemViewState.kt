package medialist

import gallery.media.GalleryMediaItemData

/**
 * One grid cell: the media item, how often and in which order it is selected (order -1 when it is not).
 */
data class MediaListItemViewState(
    val mediaItem: GalleryMediaItemData,
    val selectedCount: Int,
    val selectionOrder: Int,
    val isDuplicatedSelectionAllowed: Boolean
)
