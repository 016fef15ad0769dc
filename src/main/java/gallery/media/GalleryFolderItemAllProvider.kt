package gallery.media

/**
 * Which folder a media page is read from: all media except the excluded folders, or one named folder.
 */
sealed class GalleryFolderItemAllProvider {

    /**
     * Each name excludes every path that contains it, not only an exact folder name.
     */
    data class Excluding(val excludedFolders: List<String>) : GalleryFolderItemAllProvider()

    data class Named(val folderName: String) : GalleryFolderItemAllProvider()
}
