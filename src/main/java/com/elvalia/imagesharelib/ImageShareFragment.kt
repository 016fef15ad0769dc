package com.elvalia.imagesharelib

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Smallest version for the face camera until the share area lands (members the face camera calls
 * only).
 */
class ImageShareFragment : Fragment() {
    private var backClickedListener: (() -> Unit)? = null
    private var homeClickedListener: (() -> Unit)? = null

    fun setBackClickedListener(backClickedListener: (() -> Unit)) {
        this.backClickedListener = backClickedListener
    }

    fun setHomeClickedListener(homeClickedListener: (() -> Unit)) {
        this.homeClickedListener = homeClickedListener
    }

    companion object {
        fun newInstance(filePath: String): ImageShareFragment {
            val imageShareFragment = ImageShareFragment()
            val args = Bundle()
            args.putString("KEY_BUNDLE_FILE_PATH", filePath)
            imageShareFragment.arguments = args
            return imageShareFragment
        }
    }
}
