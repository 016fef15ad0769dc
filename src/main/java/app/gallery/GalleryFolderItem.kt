package app.gallery

/**
 * Represents a media folder (image or video) in the gallery.
 *
 * This data model contains metadata required for grouping and displaying
 * folders that contain media files.
 *
 * @property folderId Unique identifier for the folder (MediaStore bucket id).
 * @property folderName Display name of the folder.
 * @property previewFileUri Path of the most recently added media file in this folder, used as thumbnail.
 * @property lastModified Date-added timestamp of the most recently added media file in the folder.
 */
data class GalleryFolderItem(
    val folderId: String,
    val folderName: String,
    var previewFileUri: String,
    var lastModified: Long
)
