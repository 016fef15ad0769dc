/*
 * Prompt for photo access that is hidden unless gallery permission is missing. setPermissionState
 * hides it when access is granted, fully or partly. For a plain denial it shows texts asking the
 * user to allow access, and for a permanent denial it shows texts pointing to app settings. Taps
 * on the action text go to the callback passed to setOnActionClicked, and the caller decides what
 * to do, such as asking again or opening settings.
 */
package com.elvalia.gallerylib.ui.view.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.drawables.R
import com.elvalia.gallerylib.ui.GalleryPermissionState
import strings.MaskStrings

internal class PermissionRequiredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container: View =
        LayoutInflater.from(context).inflate(R.layout.view_permission_required, this, true)

    private val titleView: TextView = container.findViewById(R.id.textViewTitle)
    private val actionView: TextView = container.findViewById(R.id.textViewAction)
    private val descriptionView: TextView = container.findViewById(R.id.textViewDescription)

    init {
        // Starts hidden until a permission state arrives.
        visibility = View.GONE
    }

    private fun invokeOnClick(onClicked: () -> Unit, view: View) {
        onClicked.invoke()
    }

    fun setOnActionClicked(onClicked: () -> Unit) {
        // Each call replaces the earlier listener; the tapped view is passed along but not used.
        actionView.setOnClickListener(fun(view: View) = invokeOnClick(onClicked, view))
    }

    fun setPermissionState(permissionState: GalleryPermissionState) {
        when (permissionState) {
            GalleryPermissionState.GRANTED -> {
                hide()
            }
            // Partial access hides the prompt just like full access.
            GalleryPermissionState.PARTIAL_GRANTED -> {
                hide()
            }
            // After a permanent denial the texts point to app settings rather than asking again.
            GalleryPermissionState.PERMANENTLY_DENIED -> {
                titleView.text = resources.getString(MaskStrings.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(MaskStrings.gallerylib_storage_permission_required_go_to_app_settings)
                actionView.text = resources.getString(MaskStrings.gallerylib_go_to_settings)
                show()
            }
            GalleryPermissionState.DENIED -> {
                titleView.text = resources.getString(MaskStrings.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(MaskStrings.gallerylib_storage_permission_required_allow)
                actionView.text = resources.getString(MaskStrings.gallerylib_allow_access)
                show()
            }
        }
    }

    fun hide() {
        // GONE also frees the space the prompt took in the layout.
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
