/*
 * Bottom sheet that lets the user choose between Google Photos and the device gallery as the media
 * source. The companion shows it under a fixed tag; onCreate applies the sheet style, onCreateView
 * inflates the layout and onViewCreated wires the two rows. Tapping a row logs the choice,
 * publishes it as a fragment result holding the chosen app, then dismisses the sheet.
 */
package com.elvalia.gallerylib.ui.nativepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import app.drawables.R
import analytics.AppPickerAnalytics

class NativeAppPickerDialog : BottomSheetDialogFragment() {

    companion object {

        /**
         * Fixed tag, so the shown dialog can be found again in the fragment manager.
         */
        internal const val FRAGMENT_TAG = "FRAGMENT_TAG_NATIVE_APP_PICKER"

        /**
         * Shows picker dialog.
         */
        fun show(fragmentManager: FragmentManager) {
            val dialog = NativeAppPickerDialog()
            dialog.show(fragmentManager, FRAGMENT_TAG)
        }
    }

    /**
     * Google Photos clicked.
     */
    private fun onGooglePhotosClicked(view: View) {
        returnSelectedApp(app = GallerySelectionApp.GooglePhotosApp)
    }

    /**
     * My device clicked.
     */
    private fun onMyDeviceClicked(view: View) {
        returnSelectedApp(app = GallerySelectionApp.NativeApp)
    }

    /**
     * Returns selected app.
     */
    private fun returnSelectedApp(app: GallerySelectionApp) {
        // Logging runs before the result is sent and before dismiss, so each tap is recorded once.
        AppPickerAnalytics.logSelection(app = app)

        // Only a listener registered on the same request key receives this bundle; bundleOf
        // accepts the app only if its type can be stored in a Bundle.
        setFragmentResult(
            "PICKER_FRAGMENT_RESULT_OBSERVE_KEY",
            bundleOf("PICKER_FRAGMENT_RESULT_BUNDLE_KEY" to app)
        )
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.GalleryLibBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_native_app_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ViewGroup>(R.id.layoutGooglePhotos).setOnClickListener(::onGooglePhotosClicked)
        view.findViewById<ViewGroup>(R.id.layoutMyDevice).setOnClickListener(::onMyDeviceClicked)
    }
}
