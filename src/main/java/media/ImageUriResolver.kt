package media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Turns the Uri of a picked image into a file path the editor can decode: a file Uri gives its path, a content
 * Uri the file behind it when the provider names a readable one, else a copy of its bytes in the cache.
 */
object ImageUriResolver {

    fun resolve(context: Context, uri: Uri): String? {
        // A file Uri is passed through, even when its path is null.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // Any scheme other than file or content gives null.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        // The DATA path is used only when the file can be read; otherwise the bytes are copied.
        dataColumnPath(context, uri)?.let { if (File(it).canRead()) return it }
        return copyToCache(context, uri)
    }

    @Suppress("DEPRECATION")
    private fun dataColumnPath(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
        }
    }.getOrNull()

    private fun copyToCache(context: Context, uri: Uri): String? = runCatching {
        // No stream gives null, and a failure while copying also gives null.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // The name is stamped to the millisecond and always ends in .jpg, whatever the content.
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        file.absolutePath
    }.getOrNull()
}
