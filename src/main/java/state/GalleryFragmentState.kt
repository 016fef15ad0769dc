package state

import com.elvalia.gallerylib.ui.GalleryFragmentResult

/**
 * What the picker screen is doing: nothing, preparing a result, or handing a result to the host.
 */
sealed class GalleryFragmentState {

    object Idle : GalleryFragmentState()

    object Loading : GalleryFragmentState()

    /**
     * Only this state carries a result; Idle and Loading hold none.
     */
    data class Result(val result: GalleryFragmentResult) : GalleryFragmentState()
}
