package folderlist

import app.gallery.GalleryFolderItem

/**
 * One row of the folder list.
 */
data class FolderListItemViewState(val folderItem: GalleryFolderItem)

/**
 * The folder list: whether it is slid in, and its rows.
 */
data class FolderListViewState(val isVisible: Boolean, val items: List<FolderListItemViewState>) {

    /**
     * folders and isExpanded are other names for items and isVisible.
     */
    val folders: List<FolderListItemViewState>
        get() = items

    fun isExpanded() = isVisible
}
