package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens this app's store page: the Play Store app, or its web page when no store app is there. */
fun Activity.rateApp() {
    try {
        // The market scheme resolves only when a store app handles it; otherwise the web page is
        // tried, and a missing browser's exception reaches the caller.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        )
    }
}
