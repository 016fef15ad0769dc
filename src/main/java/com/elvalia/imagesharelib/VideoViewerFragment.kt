/*
 * Plays the video file named in its arguments as soon as the view is created, and stops playback
 * when the view is destroyed. A tap on the root view removes the fragment from its parent manager.
 * replace passes the path through the arguments.
 */
package com.elvalia.imagesharelib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.imagesharelib.databinding.FragmentVideoViewerBinding
import viewbinding.viewBinding

/** Plays a saved video over the share screen; a tap outside the video closes it. */
class VideoViewerFragment : Fragment() {

    private val binding by viewBinding<FragmentVideoViewerBinding>(R.layout.fragment_video_viewer)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.videoViewPreview.setVideoPath(requireArguments().getString(KEY_FILE_PATH))
        // Called before the video is prepared; VideoView keeps the request and begins playing once
        // preparation completes.
        binding.videoViewPreview.start()
        view.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }
    }

    override fun onDestroyView() {
        // Stopped first, so playback does not go on after the fragment's view is gone.
        binding.videoViewPreview.stopPlayback()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

        /**
         * Replaces every fragment added to containerViewId with a new player for filePath. commit
         * applies the change later on the main thread.
         */
        fun replace(fragmentManager: FragmentManager, containerViewId: Int, filePath: String) {
            fragmentManager.beginTransaction()
                .replace(containerViewId, VideoViewerFragment().apply { arguments = bundleOf(KEY_FILE_PATH to filePath) })
                .commit()
        }
    }
}
