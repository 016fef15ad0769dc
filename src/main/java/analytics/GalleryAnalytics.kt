package analytics

import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * The gallery picker was opened.
 */
fun logGalleryOpened() {
    EventBox.sendEvent("galleryOpened")
}

/**
 * The user picked media; source tells where from.
 */
fun logGallerySelection(result: GalleryFragmentResult.Selected) {
    // The when has no else branch, so adding a new Selected subtype will not compile until it is
    // given a source label here.
    val source = when (result) {
        is GalleryFragmentResult.Selected.SingleSelection.CustomGallery -> "gallery"
        is GalleryFragmentResult.Selected.SingleSelection.NativeGallery -> "native_gallery"
        is GalleryFragmentResult.Selected.SingleSelection.Camera -> "camera"
        is GalleryFragmentResult.Selected.MultipleSelection -> "multiple"
    }
    EventBox.sendEvent("gallerySelection", "source" to source)
}

object AppPickerAnalytics {

    /**
     * The user chose which app to pick media with.
     */
    fun logSelection(app: GallerySelectionApp) {
        // Every app other than GooglePhotosApp is reported as "native", so new apps are counted
        // under that label.
        val appName = if (app == GallerySelectionApp.GooglePhotosApp) "google_photos" else "native"
        EventBox.sendEvent("galleryAppPicker", "app" to appName)
    }
}
