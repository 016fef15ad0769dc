package com.elvalia.gallerylib.ui

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds and exposes storage permission state results.
 * */
class GalleryPermissionHolder {
    /**
     * Remembers a permanent denial so that later DENIED reports from the system keep emitting
     * PERMANENTLY_DENIED.
     */
    private var permanentlyDenied = false

    /**
     * Replay of 1 gives late collectors the latest state. Because the buffer is DROP_OLDEST,
     * tryEmit never fails and never suspends, and older states are overwritten.
     */
    private val mutablePermissionState =
        MutableSharedFlow<GalleryPermissionState>(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Observable permission state to know if permissions are granted.
     * Has no initial value until onPermissionStateChanged() or onPermanentlyDenied()
     * is called.
     */
    internal val permissionState: SharedFlow<GalleryPermissionState> = mutablePermissionState

    /**
     * Marks the permission as permanently denied and emits that state.
     */
    fun onPermanentlyDenied() {
        // The flag is set before emitting, so any DENIED report that follows maps to
        // PERMANENTLY_DENIED.
        permanentlyDenied = true
        mutablePermissionState.tryEmit(GalleryPermissionState.PERMANENTLY_DENIED)
    }

    /**
     * Send updated permission state to observers.
     */
    internal fun onPermissionStateChanged(storagePermissionState: StoragePermissionState) {
        val permissionState = when (storagePermissionState) {
            StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
            StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
            StoragePermissionState.DENIED -> {
                if (permanentlyDenied) {
                    GalleryPermissionState.PERMANENTLY_DENIED
                } else {
                    GalleryPermissionState.DENIED
                }
            }
        }

        // Full or partial access clears the permanent-denial flag, so a later plain denial emits
        // DENIED again.
        if (permissionState.isGrantedOrPartial) {
            permanentlyDenied = false
        }

        mutablePermissionState.tryEmit(permissionState)
    }
}
