/*
 * Wraps the Activity Result APIs for picking media, taking pictures and requesting permissions.
 * The Fragment extensions register launchers whose callbacks turn raw results into a boolean, a
 * URI list or a permission map. The launcher extensions start the camera or gallery intent,
 * logging any failure and showing a toast instead of throwing. registerForActivityResult has to
 * run before the fragment is started, so the register functions belong in fragment setup, and
 * their launchers are passed later to the launch functions.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.drawables.R
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import gallery.createCameraIntent
import gallery.createIntent
import logging.ErrorLogger

fun ActivityResultLauncher<Intent>.launchCamera(context: Context?, imageUri: Uri) {
    // Any exception from building or launching the intent, such as no activity able to handle it,
    // is logged and turned into a toast; a null context skips only the toast.
    try {
        launch(createCameraIntent(imageUri))
    } catch (e: Exception) {
        ErrorLogger.logError(e)
        context.showToastResource(R.string.photo_activity_no_camera)
    }
}

fun ActivityResultLauncher<Intent>.launchGallery(context: Context?, mediaType: GalleryMediaType, selectionType: GallerySelectionType, selectionApp: GallerySelectionApp) {
    try {
        launch(createIntent(mediaType, selectionType, selectionApp))
    } catch (e: Exception) {
        ErrorLogger.logError(e)
        context.showToastResource(R.string.save_image_lib_no_gallery)
    }
}

fun Fragment.registerPermissionRequest(
    permissionResult: (permissionResults: Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> {
    // Passes the system's permission-to-granted map straight to the caller.
    return registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        permissionResult::invoke
    )
}

fun Fragment.registerTakePictureLauncher(
    takePictureResult: (takePictureSuccess: Boolean) -> Unit
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        takePictureResult.invoke(result.resultCode == Activity.RESULT_OK)
    }
}

fun Fragment.registerSelectMediaLauncher(
    selectMediaResult: (selectedUris: List<Uri>) -> Unit
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedUris = result.data?.collectUris() ?: emptyList()
            selectMediaResult.invoke(selectedUris)
        }
    }
}

/**
 * True from Android 13, where the system has its own photo picker; storage access is then asked for before the
 * app picker sheet or the camera opens.
 */
fun isNativeAppPickerSupported() = isAndroid13OrAbove()
