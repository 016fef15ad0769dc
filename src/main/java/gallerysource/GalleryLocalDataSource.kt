/*
 * Builds a MediaStore selection from the request's folder and media type, queries newest first,
 * and maps one page of rows with GalleryMediaMapper. A null cursor gives an empty page.
 */
package gallerysource

import android.content.Context
import android.provider.MediaStore
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import gallery.media.GalleryFolderItemAllProvider
import gallery.media.GalleryMediaItem
import gallery.media.GalleryMediaRequest
import mapper.GalleryMediaMapper
import mediasource.GalleryMediaData
import mediasource.GalleryMediaDataSource

/**
 * Reads media pages from MediaStore, newest first. A page is pageIndex * pageCount rows in, pageCount rows long.
 */
class GalleryLocalDataSource(
    private val context: Context,
    private val mapper: GalleryMediaMapper
) : GalleryMediaDataSource {

    override fun getMediaData(request: GalleryMediaRequest): GalleryMediaData {
        val conditions = mutableListOf<String>()
        val args = mutableListOf<String>()
        // A named folder must match its bucket name exactly. Each excluded folder drops every row
        // whose path contains it, so %Camera% also drops a CameraRoll folder.
        when (val folder = request.folderConfig) {
            is GalleryFolderItemAllProvider.Named -> {
                conditions += "${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} = ?"
                args += folder.folderName
            }
            is GalleryFolderItemAllProvider.Excluding -> folder.excludedFolders.forEach {
                conditions += "${MediaStore.MediaColumns.DATA} NOT LIKE ?"
                args += "%$it%"
            }
        }
        // Images and videos each have their own table. ALL reads the shared files table and limits
        // it to the image and video types.
        val uri = when (request.galleryMediaType) {
            GalleryMediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            GalleryMediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            GalleryMediaType.ALL -> {
                conditions += "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (?, ?)"
                args += listOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
                MediaStore.Files.getContentUri("external")
            }
        }
        // Conditions are joined with AND; with none, the selection is null and every row of the
        // table matches.
        val items = context.contentResolver.query(
            uri, null, conditions.joinToString(" AND ").ifEmpty { null }, args.toTypedArray(),
            "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        )?.use { cursor ->
            // Rows before the page are skipped by position, which works with every MediaStore version.
            val page = mutableListOf<GalleryMediaItem>()
            // Page 2 with 30 per page starts at row 60 and reads rows 60 to 89. A start past the
            // last row gives an empty page.
            if (cursor.moveToPosition(request.pageIndex * request.pageCount)) {
                do {
                    page += mapper.map(cursor, request.galleryMediaType)
                } while (page.size < request.pageCount && cursor.moveToNext())
            }
            page
        } ?: emptyList()
        return GalleryMediaData(request, items)
    }
}
