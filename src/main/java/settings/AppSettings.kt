package settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens this app's page in the system settings, where permissions can be granted.
 */
fun openAppSettings(context: Context?) {
    // With a null context nothing is opened.
    context ?: return
    // NEW_TASK lets a context that is not an Activity start the settings screen.
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
