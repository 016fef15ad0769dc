package bitmap

import android.content.Context

/** Holds the file path of the image the user picked on the home screen. */
class UriPathResolver(context: Context) {
    /**
     * Null until the user picks an image; the context is not kept.
     */
    var selectedImagePath: String? = null
}
