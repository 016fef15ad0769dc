/*
 * Parcelable sealed choice of which picker app serves a gallery request, held as two singletons.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GallerySelectionApp : Parcelable {
    @Parcelize
    object NativeApp : GallerySelectionApp()

    @Parcelize
    object GooglePhotosApp : GallerySelectionApp()
}
