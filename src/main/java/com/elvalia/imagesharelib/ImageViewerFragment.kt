/*
 * Shows the image file named in its arguments, decoded at full size on the main thread in
 * onViewCreated. A tap on the root view removes the fragment from its parent manager. replace puts
 * the path into those arguments.
 */
package com.elvalia.imagesharelib

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.imagesharelib.databinding.FragmentImageViewerBinding
import viewbinding.viewBinding

/** Shows a saved image full size over the share screen; a tap closes it. */
class ImageViewerFragment : Fragment() {

    private val binding by viewBinding<FragmentImageViewerBinding>(R.layout.fragment_image_viewer)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // decodeFile returns null for a file it cannot decode, and the view then shows no image.
        binding.imageViewer.setImageBitmap(BitmapFactory.decodeFile(requireArguments().getString(KEY_FILE_PATH)))
        view.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }
    }

    companion object {
        private const val KEY_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

        /**
         * Replaces every fragment added to containerViewId with a new viewer for filePath. commit
         * applies the change later on the main thread, not at once.
         */
        fun replace(fragmentManager: FragmentManager, containerViewId: Int, filePath: String) {
            fragmentManager.beginTransaction()
                .replace(containerViewId, ImageViewerFragment().apply { arguments = bundleOf(KEY_FILE_PATH to filePath) })
                .commit()
        }
    }
}
