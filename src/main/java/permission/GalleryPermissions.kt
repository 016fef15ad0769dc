package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

const val cameraPermission: String = Manifest.permission.CAMERA

/**
 * Storage permissions the gallery asks for: media images from Android 13, plus user-selected media from 14.
 */
val storagePermissions: Array<String> = when {
    // hasPermissionsGranted needs every entry, so on Android 14 access to selected photos alone
    // does not pass it.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    // From Android 13, READ_MEDIA_IMAGES takes the place of READ_EXTERNAL_STORAGE for images.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}

/**
 * Every permission must be granted. An empty list gives true.
 */
fun Context.hasPermissionsGranted(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun Fragment.hasPermissionsGranted(vararg permissions: String): Boolean =
    requireContext().hasPermissionsGranted(*permissions)

/**
 * True when a permission is still denied and the system will not ask for it again, so only app settings help.
 */
fun Fragment.shouldShowRationale(vararg permissions: String): Boolean =
    permissions.any { !hasPermissionsGranted(it) && !shouldShowRequestPermissionRationale(it) }
