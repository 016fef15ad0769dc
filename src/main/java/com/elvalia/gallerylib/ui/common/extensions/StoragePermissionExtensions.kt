/*
 * Maps the storage and media read permissions the app holds to one StoragePermissionState,
 * choosing which permission to check by the running Android version.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

fun Context.getStoragePermissionState(): StoragePermissionState {
    // Order matters: full media access is checked before the Android 14 selected-photos grant, so
    // a device holding both reports FULL_ACCESS.
    return when {
        isAndroid13OrAbove() && hasPermission(READ_MEDIA_IMAGES) -> {
            StoragePermissionState.FULL_ACCESS
        }
        isAndroid14OrAbove() && hasPermission(READ_MEDIA_VISUAL_USER_SELECTED) -> {
            StoragePermissionState.PARTIALLY_GRANTED
        }
        // Below Android 11 the legacy read permission still counts as full access.
        !isAndroid11OrAbove() && hasPermission(READ_EXTERNAL_STORAGE) -> {
            StoragePermissionState.FULL_ACCESS
        }
        // Reached on any version, so a held write permission gives FULL_ACCESS even where the
        // earlier checks failed.
        hasPermission(WRITE_EXTERNAL_STORAGE) -> {
            StoragePermissionState.FULL_ACCESS
        }
        else -> {
            StoragePermissionState.DENIED
        }
    }
}

fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED
}

fun isAndroid11OrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isAndroid13OrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isAndroid14OrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
