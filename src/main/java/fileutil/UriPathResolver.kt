package fileutil

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * The file path behind a content Uri (its DATA column); without one, a file named after the Uri's
 * last segment in external storage.
 */
object UriPathResolver {
    fun getPath(context: Context, uri: Uri): String {
        // A file Uri carries its own path. A null path gives an empty string.
        if (uri.scheme == "file") return uri.path ?: ""
        try {
            // Any query failure falls through to the built path below.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString(0)
                    if (path != null) return path
                }
            }
        } catch (e: Exception) {
        }
        // This path is built, not checked, so the file need not exist.
        return File(Environment.getExternalStorageDirectory(), uri.lastPathSegment ?: "").path
    }
}
