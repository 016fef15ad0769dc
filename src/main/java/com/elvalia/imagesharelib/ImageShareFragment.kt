/*
 * Shows a file that has just been saved, with a preview, a share button, a "saved" banner and an
 * optional native ad. onCreate reads the file path from the arguments and picks a MimeType from
 * it. On first creation only, onActivityCreated records the first save and then shows either a
 * delayed rate dialog or an app-open ad. It also wires the buttons, loads a thumbnail on an IO
 * thread and animates the banner. Ads are collected from AdManager for as long as the view lives.
 * Back and home taps go to listeners set by the host, and view-bound work is cleared in
 * onDestroyView.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.AdExistence
import com.elvalia.adlib.formats.nativead.bindAd
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.elvalia.imagesharelib.databinding.FragmentImageShareBinding
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import extensions.gone
import extensions.plusAssign
import extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.ErrorLogger
import rating.rateApp
import sharing.ShareHelper
import sharing.ShareResult
import tracking.SaveTracker
import viewbinding.viewBinding
import java.util.concurrent.CancellationException

class ImageShareFragment : Fragment() {

    /* Binding */
    private val binding by viewBinding<FragmentImageShareBinding>(R.layout.fragment_image_share)

    /**
     * Both listeners stay null until the host sets them, so back and home taps do nothing before
     * then.
     */
    private var backClickedListener: (() -> Unit)? = null
    private var homeClickedListener: (() -> Unit)? = null

    fun setBackClickedListener(backClickedListener: (() -> Unit)) {
        this.backClickedListener = backClickedListener
    }

    fun setHomeClickedListener(homeClickedListener: (() -> Unit)) {
        this.homeClickedListener = homeClickedListener
    }

    /* Components */
    private val thumbnailLoader = ThumbnailLoader()

    /* Fields */
    private var filePath: String = ""
    /**
     * Holds the thumbnail subscription, which is cleared in onDestroyView so a late result cannot
     * touch a destroyed view.
     */
    private val disposables = CompositeDisposable()
    /**
     * OTHER only until onCreate runs, because getMimeType returns only VIDEO or IMAGE.
     */
    private var mimeType: MimeType = MimeType.OTHER

    /**
     * Replays the banner immediately, without the half-second lead-in used on first display.
     */
    private fun onSavedCardClick(view: View) {
        showSavedSnackbar(false)
    }

    /**
     * The result's status picks which toast showShareResult shows, if any.
     */
    private fun onShareClick(view: View) {
        showShareResult(ShareHelper.share(requireActivity(), filePath, mimeType, ShareItem.GENERAL))
    }

    private fun onThumbnailLoaded(thumbnailResult: ThumbnailResult) {
        val bitmap = thumbnailResult.bitmap

        // A recycled bitmap hides the preview silently; only a null bitmap is logged, with its
        // type and path.
        if (bitmap == null || bitmap.isRecycled) {
            if (bitmap == null) {
                ErrorLogger.logError(Throwable("Bitmap not created (${mimeType.intentType}) : $filePath"))
            }
            binding.imageViewPreview.visibility = View.GONE
            binding.cardPreview.visibility = View.GONE
            binding.cardPreview.setOnClickListener(null)
            binding.imageViewPreview.setOnClickListener(null)
            return
        }

        binding.cardPreview.visibility = View.VISIBLE

        val params = (binding.imageViewPreview.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Makes the view keep the bitmap's aspect ratio; an 800x600 bitmap gives "800:600".
            dimensionRatio = "${bitmap.width}:${bitmap.height}"
        }
        binding.imageViewPreview.layoutParams = params
        binding.imageViewPreview.setImageBitmap(bitmap)
    }

    private fun onPreviewClick(view: View) {
        openPreview()
    }

    private fun onPreviewCardClick(view: View) {
        openPreview()
    }

    private fun onBackButtonClick(view: View) {
        backClickedListener?.invoke()
    }

    private fun onHomeButtonClick(view: View) {
        homeClickedListener?.invoke()
    }

    /**
     * OTHER opens nothing, so taps on the preview are ignored for that type.
     */
    private fun openPreview() {
        when (mimeType) {
            MimeType.IMAGE -> openImageViewer()
            MimeType.VIDEO -> openVideoViewer()
            else -> return
        }
    }

    /**
     * Places the viewer in the preview container through the child fragment manager, so it lives
     * inside this fragment.
     */
    private fun openImageViewer() {
        ImageViewerFragment.apply {
            replace(
                fragmentManager = childFragmentManager,
                containerViewId = R.id.container_preview,
                filePath = filePath
            )
        }
    }

    private fun openVideoViewer() {
        VideoViewerFragment.apply {
            replace(
                fragmentManager = childFragmentManager,
                containerViewId = R.id.container_preview,
                filePath = filePath,
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null state means a fresh creation rather than a restore, so the first-save check and
        // the rate dialog or app-open ad are not repeated after a configuration change.
        if (savedInstanceState == null) {
            val sharedPreferences = requireActivity()
                .getSharedPreferences("KEY_LIB_SHARED_FIRST_SAVE", Context.MODE_PRIVATE)

            checkFirstSave(sharedPreferences)

            val context = requireActivity().applicationContext
            if (RateDialogHelper.isRateAvailable(context)) {
                // This uses the fragment's lifecycle scope rather than the view's, so the
                // one-second wait is cancelled only when the fragment itself is destroyed.
                lifecycleScope.launch {
                    delay(1000)
                    RateDialogHelper.showRateDialog(
                        applicationContext = requireActivity().applicationContext,
                        fragmentManager = childFragmentManager,
                        onPositiveButtonClicked = {
                            activity?.rateApp()
                        }
                    )
                }
            } else {
                AdManager.showAppOpenAd(requireActivity())
            }
        }

        binding.buttonSaved.setOnClickListener(this::onSavedCardClick)
        binding.buttonShare.setOnClickListener(this::onShareClick)

        // An empty path means the argument was missing, so no thumbnail load is started.
        if (filePath.isNotEmpty()) {
            // Loading runs on the IO scheduler, and the result is delivered on the main thread so
            // the view can be changed in onThumbnailLoaded.
            thumbnailLoader.load(filePath, 400, mimeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onThumbnailLoaded)
                .apply {
                    disposables += this
                }
        }

        showSavedSnackbar(true)

        loadNativeAdsIfNeed()
    }

    private fun checkFirstSave(sharedPreferences: SharedPreferences) {
        // The flag defaults to true, so the tracker is incremented only the first time any
        // instance runs this with a fresh preferences file; after that the flag is false.
        if (sharedPreferences.getBoolean("KEY_LIB_FIRST_SAVE", true)) {
            SaveTracker.incrementAndGetCount()
            sharedPreferences.edit().putBoolean("KEY_LIB_FIRST_SAVE", false).apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument becomes an empty string, which onActivityCreated treats as nothing to
        // load.
        filePath = arguments?.getString("KEY_BUNDLE_FILE_PATH").orEmpty()
        mimeType = getMimeType(filePath)
    }

    private fun getMimeType(filePath: String): MimeType {
        // The suffix check is case-sensitive: "clip.mp4" gives VIDEO, while "clip.MP4", "a.jpg",
        // "ab" and "" all give IMAGE.
        if (filePath.length >= 3 && filePath.substring(filePath.length - 3) == "mp4") {
            return MimeType.VIDEO
        }
        return MimeType.IMAGE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * The subscriptions are cleared and the ad views removed before super, while the binding still
     * refers to this view.
     */
    override fun onDestroyView() {
        disposables.clear()
        binding.nativeAdContainerFront.removeAllViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once per fresh creation, just as the first-save logic in onActivityCreated does.
        if (savedInstanceState == null) {
            SaveTracker.incrementAndGetCountStatic()
        }

        binding.imageViewPreview.apply {
            // Rounds all four corners by the preview corner-radius dimension, converted from
            // pixels to a float.
            shapeAppearanceModel = shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(
                    view.context.resources
                        .getDimensionPixelSize(R.dimen.image_share_lib_preview_corner_radius)
                        .toFloat()
                )
                .build()

            setOnClickListener(this@ImageShareFragment::onPreviewClick)
        }

        binding.cardPreview.setOnClickListener(this@ImageShareFragment::onPreviewCardClick)
        binding.buttonBack.setOnClickListener(this@ImageShareFragment::onBackButtonClick)
        binding.buttonHome.setOnClickListener(this@ImageShareFragment::onHomeButtonClick)
    }

    private fun showShareResult(shareResult: ShareResult) {
        // Any other status shows no toast.
        when (shareResult.status) {
            ShareStatus.NO_APP_FOUND -> Toast.makeText(activity, shareResult.message, Toast.LENGTH_SHORT).show()
            ShareStatus.ERROR -> Toast.makeText(activity, shareResult.message, Toast.LENGTH_SHORT).show()
            ShareStatus.SHARED -> Toast.makeText(activity, "Sharing...", Toast.LENGTH_SHORT).show()
            else -> Unit
        }
    }

    /**
     * Timeline after the optional 500 ms wait: a 500 ms fade-in, then a fade-out that starts 1500
     * ms in, then GONE 500 ms after that. The coroutine is tied to the view lifecycle, and the
     * cancellation it gets when the view is destroyed is not logged.
     */
    private fun showSavedSnackbar(shouldStartWithDelay: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (shouldStartWithDelay) {
                    delay(500)
                }

                binding.cardSaved.apply {
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate()
                        .alpha(1f)
                        .setDuration(500)
                        .setListener(null)
                }

                delay(1500)

                binding.cardSaved.apply {
                    animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(null)
                }

                delay(500)

                binding.cardSaved.apply {
                    visibility = View.GONE
                }
            } catch (t: Throwable) {
                if (t !is CancellationException) {
                    ErrorLogger.logError(t)
                }
            }
        }
    }

    private fun loadNativeAdsIfNeed() {
        // This follows the view lifecycle, so collection stops in onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            AdManager
                .getNativeAdFlow()
                .collectLatest { adExistence ->
                    when (adExistence) {
                        is AdExistence.Exists -> {
                            binding.nativeAdContainerFront.show()

                            val mutableNativeAdView =
                                layoutInflater.inflate(R.layout.admob_native_ad_no_media, null) as NativeAdView

                            bindAd(adExistence.nativeAd, mutableNativeAdView)

                            // Any previously shown ad view is removed first, so the container
                            // holds at most one ad.
                            binding.nativeAdContainerFront.removeAllViews()
                            binding.nativeAdContainerFront.addView(mutableNativeAdView)
                        }
                        // The container is cleared and hidden when there is no ad.
                        AdExistence.NotExists -> {
                            binding.nativeAdContainerFront.removeAllViews()
                            binding.nativeAdContainerFront.gone()
                        }
                    }
                }
        }
    }

    companion object {
        /**
         * Stores the path under the same key that onCreate reads back.
         */
        fun newInstance(filePath: String): ImageShareFragment {
            val imageShareFragment = ImageShareFragment()
            val args = Bundle()
            args.putString("KEY_BUNDLE_FILE_PATH", filePath)
            imageShareFragment.arguments = args
            return imageShareFragment
        }
    }
}
