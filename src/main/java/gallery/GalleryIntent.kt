package gallery

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

// Define the intent function to create different types of media intents
fun createIntent(
    mediaType: GalleryMediaType, selectionType: GallerySelectionType, selectionApp: GallerySelectionApp
): Intent {
    // Extras are applied first and the package last, so the package step only narrows which app
    // handles the request and never replaces the action, type or extras.
    val intent = Intent() // Initialize the Intent object
    // Any media type not listed here leaves the intent with no action, type or extras; only the
    // package may still be set.
    when (mediaType) { // Check the media type and apply the appropriate extras
        GalleryMediaType.IMAGE -> applyImageExtras(intent, selectionType)
        GalleryMediaType.VIDEO -> applyVideoExtras(intent, selectionType)
        GalleryMediaType.ALL -> applyAllMediaExtras(intent, selectionType)
        else -> { /* Do nothing */ } // Handle other cases
    }
    applyAppPackage(intent, selectionApp) // Apply the app package based on the selection app
    return intent // Return the configured intent
}

// Define a function to apply extras for all media types
fun applyAllMediaExtras(intent: Intent, type: GallerySelectionType) {
    // EXTRA_MIME_TYPES narrows the broad intent type to these concrete formats in pickers that
    // honour it, so other image or video formats are not offered.
    val mimeTypes = arrayOf("image/jpeg", "image/png", "image/webp", "video/mp4") // Define MIME types for images and videos

    intent.type = "*/*" // Set the intent type to any type, narrowed to image and video by the MIME types
    intent.action = Intent.ACTION_GET_CONTENT // Set the action to get content
    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) // Set the MIME types
    // When isMultiple() is false the extra is still set, explicitly asking for a single pick.
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, type.isMultiple()) // Allow multiple selections if specified
}

// Define a function to apply extras for image types
fun applyImageExtras(intent: Intent, type: GallerySelectionType) {
    val mimeTypes = arrayOf("image/jpeg", "image/png", "image/webp") // Define MIME types for images

    intent.type = "image/*" // Set the intent type to image
    intent.action = Intent.ACTION_GET_CONTENT // Set the action to get content
    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) // Set the MIME types
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, type.isMultiple()) // Allow multiple selections if specified
}

// Define a function to apply the app package based on the selection app
fun applyAppPackage(intent: Intent, app: GallerySelectionApp) {
    // A set package makes the intent explicit to that one app; if it is not installed, starting
    // the intent finds no handler.
    if (app == GallerySelectionApp.GooglePhotosApp) { // Check if the selection app is Google Photos
        intent.setPackage("com.google.android.apps.photos") // Set the package for Google Photos
    } else if (app == GallerySelectionApp.NativeApp) {
        // The native app needs no package
    }
}

// Define a function to apply extras for video types
fun applyVideoExtras(intent: Intent, type: GallerySelectionType) {
    // Only MP4 is listed, the same single video format the combined list offers.
    val mimeTypes = arrayOf("video/mp4") // Define MIME types for videos

    intent.type = "video/*" // Set the intent type to video
    intent.action = Intent.ACTION_GET_CONTENT // Set the action to get content
    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) // Set the MIME types
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, type.isMultiple()) // Allow multiple selections if specified
}

// Camera capture intent that writes the photo to imageUri
fun createCameraIntent(imageUri: Uri): Intent =
    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
