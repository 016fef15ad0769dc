package fileutil

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a content Uri (its DATA column), or the Uri's own path when it has none.
 */
object UriPathResolver {
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == "file") return uri.path ?: ""
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString(0)
                    if (path != null) return path
                }
            }
        } catch (e: Exception) {
        }
        return uri.path ?: ""
    }
}
