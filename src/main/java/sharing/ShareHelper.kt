/*
 * Shares a saved file through a FileProvider content Uri and the system chooser, and reports the
 * outcome as a ShareResult rather than throwing.
 */
package sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.R
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import java.io.File

object ShareHelper {

    /** Offers the saved file to the apps that take its type, through the system chooser. */
    fun share(activity: Activity, filePath: String, mimeType: MimeType, shareItem: ShareItem): ShareResult {
        return try {
            // The authority must match the provider declared in the manifest; a file outside its
            // paths throws, and the general catch turns that into ERROR.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".imagesharelib.fileprovider", File(filePath))
            val intent = Intent(Intent.ACTION_SEND)
                .setType(mimeType.intentType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, null))
            ShareResult(ShareStatus.SHARED, null)
        } catch (e: ActivityNotFoundException) {
            // Only in this case does the message come from a localized resource.
            ShareResult(ShareStatus.NO_APP_FOUND, activity.getString(R.string.image_share_lib_no_app_found))
        } catch (e: Exception) {
            ShareResult(ShareStatus.ERROR, e.message)
        }
    }
}
