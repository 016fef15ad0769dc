/*
 * Shows a bottom sheet with a title, an optional subtitle, two buttons and an optional native ad,
 * all configured from the ActionBottomSheetData stored by newInstance. Clicking a button dismisses
 * the sheet and posts an ActionBottomSheetResult through the fragment result API under the data's
 * request key; setResultListener registers a caller and reads the result back from the bundle
 * under that same key. When the dialog is shown, the sheet's BottomSheetBehavior is captured, a
 * layout listener forces it expanded with no peek height, and a state callback turns any collapse
 * into hidden. onPause removes both and dismisses the sheet.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import bindingdelegate.viewBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.AdExistence
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import databinding.DialogslibActionBottomSheetBinding
import com.elvalia.dialogslib.R.layout as LanviTecLayoutIds
import com.elvalia.dialogslib.R.style as LanviTecStyleIds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.google.android.material.R.id as MaterialIds
import viewextensions.hide
import viewextensions.hideContainer
import viewextensions.show

@Suppress("SpellCheckingInspection", "RedundantOverride")
class ActionBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * BottomSheet attributes.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * The binding supplies the view that onCreateView returns, and every later view access goes
     * through it.
     */
    private val binding: DialogslibActionBottomSheetBinding by viewBinding(
        LanviTecLayoutIds.dialogslib_action_bottom_sheet
    )

    /**
     * On Global Layout Listener.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Expands the sheet after layout unless it is being dragged or settling.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_DRAGGING) {
            // The state is changed only when no gesture or settle animation is in progress.
            if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_SETTLING) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // With a peek height of 0, the collapsed state shows nothing; the callback below
                // also turns any collapse into hidden.
                bottomSheetBehavior?.peekHeight = 0
            }
        }
    }

    /**
     * Registered in setUpBottomSheet and removed in onPause.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A collapsed sheet is hidden instead.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    /**
     * An IllegalStateException, for example when the manager has already saved its state, is
     * swallowed; the sheet is then not shown and no result is ever sent.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ise: IllegalStateException) {
            // The dialog is not shown when the fragment manager rejects it.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate because the style must be set before the dialog is created.
        setStyle(STYLE_NORMAL, LanviTecStyleIds.DialogslibBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set up an OnShowListener to apply BottomSheetBehaviour override before the sheet is showed.
        dialog?.setOnShowListener { setUpBottomSheet(it) }
        return binding.root
    }

    override fun onDestroyView() {
        // The ad views are cleared while the binding can still be read, before super tears the
        // view down.
        binding.nativeAdContainer.removeAllViews()
        super.onDestroyView()
    }

    /**
     * Pausing, for example when the app goes to the background, always dismisses the sheet and
     * sends no result. The behavior is set to null so that any later listener or callback call
     * does nothing through the safe calls.
     */
    override fun onPause() {
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null
        binding.rootContent.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        dismissAllowingStateLoss()
        super.onPause()
    }

    /**
     * On View Created.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the dialog was created without newInstance, since the arguments or the data
        // under DIALOG_BUNDLE would be missing.
        val payloadData = requireArguments().getParcelable<ActionBottomSheetData>(DIALOG_BUNDLE)!!

        binding.action0.setText(payloadData.primaryBtnTextResID)
        binding.action1.setText(payloadData.secondaryBtnTextResID)
        binding.title.setText(payloadData.titleTextResID)

        // A resource id of 0 means there is no subtitle, so its view is hidden.
        if (payloadData.subTitleTextResID != 0) {
            binding.tvSubTitle.setText(payloadData.subTitleTextResID)
        } else {
            binding.tvSubTitle.hide()
        }

        if (payloadData.isNativeAdEnabled) {
            loadNativeAd()
        }

        binding.action0.setOnClickListener {
            onPrimaryClick(payloadData, it)
        }

        binding.action1.setOnClickListener {
            onSecondaryClick(payloadData, it)
        }
    }

    /**
     * Set up bottom sheet.
     */
    private fun setUpBottomSheet(dialogInterface: DialogInterface) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // In the following lines, you're getting a reference to the bottom sheet
        // and configuring its behavior.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            MaterialIds.design_bottom_sheet
        )
        // If the Material sheet container is not found, no behavior, callback or layout listener
        // is attached, and the sheet keeps its default dragging and collapsing.
        if (bottomSheet != null) {
            // Initialize the bottom sheet behavior.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Add the callback that will be invoked when the bottom sheet state changes.
            bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
            // Expand the sheet whenever the content is laid out.
            binding.rootContent.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * On primary click handler.
     */
    private fun onPrimaryClick(payloadData: ActionBottomSheetData, view: View) {
        // The sheet is dismissed first; the listener receives the result once its lifecycle owner
        // is at least started.
        dismissAllowingStateLoss()
        sendResult(payloadData.requestKey, ActionBottomSheetResult.PrimaryBtnClick.instance)
    }

    /**
     * On secondary click handler.
     */
    private fun onSecondaryClick(payloadData: ActionBottomSheetData, view: View) {
        dismissAllowingStateLoss()
        sendResult(payloadData.requestKey, ActionBottomSheetResult.SecondaryBtnClick.instance)
    }

    /**
     * Each emission replaces the container's contents. collectLatest cancels the handling of an
     * older ad state when a newer one arrives, so only the latest state is shown.
     */
    private fun loadNativeAd() {
        lifecycleScope.launch {
            AdManager.instance.getNativeAdFlow().collectLatest {
                when (it) {
                    is AdExistence.Exists -> {
                        binding.nativeAdContainer.show()

                        val nativeAdView =
                            layoutInflater.inflate(LanviTecLayoutIds.admob_native_ad_dialog, null)

                        // The root of the inflated layout must be a NativeAdView, or this cast
                        // throws.
                        NativeAdBinder.bind(it.nativeAd, nativeAdView as NativeAdView)

                        // The old views are cleared first, so the container holds at most one ad
                        // view.
                        binding.nativeAdContainer.removeAllViews()
                        binding.nativeAdContainer.addView(nativeAdView)
                    }

                    AdExistence.NotExists -> {
                        binding.nativeAdContainer.removeAllViews()
                        binding.nativeAdContainer.hideContainer()
                    }
                }
            }
        }
    }

    /**
     * Sends the clicked button's result under the request key.
     */
    private fun sendResult(
        requestKey: String,
        result: ActionBottomSheetResult
    ) {
        val bundle = Bundle()
        // The request key is also the bundle key, and dispatchResult reads the result under that
        // key.
        bundle.putParcelable(requestKey, result)

        setFragmentResult(requestKey, bundle)
    }

    companion object {
        /**
         * Dialog bundle.
         */
        private const val DIALOG_BUNDLE =
            "ActionBottomSheetDialogBundle"

        /**
         * Returns a new instance of the dialog.
         */
        fun newInstance(
            actionBottomSheetData: ActionBottomSheetData
        ): ActionBottomSheetDialog {
            val actionBottomSheetDialog =
                ActionBottomSheetDialog()
            // The data is stored under DIALOG_BUNDLE, and onViewCreated reads it back under the
            // same key.
            return actionBottomSheetDialog.apply {
                arguments = Bundle().apply {
                    putParcelable(
                        DIALOG_BUNDLE,
                        actionBottomSheetData
                    )
                }
            }
        }

        /**
         * Sets fragment result listener.
         */
        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (ActionBottomSheetResult) -> Unit
        ) {
            // The listener is tied to lifecycleOwner. Registering another listener with the same
            // key on this manager replaces the earlier one.
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { key, bundle ->
                dispatchResult(requestKey, resultListener, key, bundle)
            }
        }

        /**
         * Dispatches with the result.
         */
        private fun dispatchResult(
            requestKey: String,
            resultListener: (ActionBottomSheetResult) -> Unit,
            result: String,
            bundle: Bundle
        ) {
            // A bundle without a result under the request key is ignored and the listener is not
            // called.
            bundle.getParcelable<ActionBottomSheetResult>(requestKey)?.let { resultIntent ->
                resultListener(resultIntent)
            }
        }
    }
}
