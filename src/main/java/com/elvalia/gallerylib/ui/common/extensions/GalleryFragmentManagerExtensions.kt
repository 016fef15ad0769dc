/*
 * Shows the library's gallery fragment inside a host container and hands the picked result back
 * through the FragmentManager fragment-result API. Launching, visibility checks, removal and
 * listener restoration all find the fragment by one fixed tag. The result is read as a parcelable
 * from the bundle under a fixed key.
 */
package com.elvalia.gallerylib.ui.common.extensions

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

fun FragmentManager.isGalleryFragmentVisible(): Boolean {
    val galleryFragment = findFragmentByTag("gallery_lib_fragment_tag") as? GalleryFragment
    return galleryFragment?.isVisible ?: false
}

fun FragmentManager.launchGalleryPickerFragment(
    lifecycleOwner: LifecycleOwner,
    containerViewId: Int,
    selectionType: GallerySelectionType,
    excludedFolders: List<String>,
    isCameraEnabled: Boolean,
    maxImageCount: Int = 50,
    listener: (result: GalleryFragmentResult.Selected) -> Unit
) {
    beginTransaction().add(
        containerViewId,
        GalleryFragment.createFragment(
            gallerySelectionType = selectionType,
            excludedFolders = excludedFolders,
            requestCamera = isCameraEnabled,
            pagesCount = maxImageCount
        ),
        "gallery_lib_fragment_tag"
    ).commitAllowingStateLoss()

    setGalleryResultListener(lifecycleOwner) { fragmentResult ->
        removeGalleryFragment()
        if (fragmentResult is GalleryFragmentResult.Selected) {
            listener.invoke(fragmentResult)
        }
    }
}

fun FragmentManager.removeGalleryFragment() {
    val galleryFragment = findFragmentByTag("gallery_lib_fragment_tag") as? GalleryFragment
    if (galleryFragment != null) {
        beginTransaction().remove(galleryFragment).commitAllowingStateLoss()
    }
}

fun FragmentManager.setGalleryResultListener(
    lifecycleOwner: LifecycleOwner,
    galleryResult: (result: GalleryFragmentResult?) -> Unit
) {
    setFragmentResultListener("FRAGMENT_RESULT_OBSERVE_KEY", lifecycleOwner) { _, result ->
        val fragmentResult = result.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")
        galleryResult(fragmentResult)
    }
}

fun FragmentManager.restoreGalleryPickerListener(
    lifecycleOwner: LifecycleOwner,
    listener: (gallerySelectionResult: GalleryFragmentResult.Selected) -> Unit
) {
    val isGalleryFragmentAdded = findFragmentByTag("gallery_lib_fragment_tag") != null
    // Does nothing when no gallery fragment is present, so it may be called on every host creation
    // to reattach the listener.
    if (isGalleryFragmentAdded) {
        setGalleryResultListener(lifecycleOwner) { fragmentResult ->
            removeGalleryFragment()
            if (fragmentResult is GalleryFragmentResult.Selected) {
                listener.invoke(fragmentResult)
            }
        }
    }
}
