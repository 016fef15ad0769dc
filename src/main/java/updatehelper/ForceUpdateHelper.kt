package updatehelper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens this app's page in the store, or on the store's web site when no store app is there. */
object ForceUpdateHelper {

    fun openStore(activity: Activity) {
        val packageName = activity.packageName
        try {
            // The market scheme needs a store app; without one the web page is tried, and if
            // nothing handles that either, the exception reaches the caller.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
