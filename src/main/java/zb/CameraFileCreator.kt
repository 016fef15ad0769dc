package zb

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Makes the file the camera app writes a new photo into: a file of the app's own, shared through the
 * manifest's FileProvider, so that a cancelled capture puts no empty picture into the user's gallery.
 */
class CameraFileCreator(private val context: Context) {

    fun create(): Uri {
        // The name holds the current millisecond, so two captures within the same millisecond get
        // the same file.
        val file = File(context.cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
        // The authority has to match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.packageName + ".imagesharelib.fileprovider", file)
    }
}
