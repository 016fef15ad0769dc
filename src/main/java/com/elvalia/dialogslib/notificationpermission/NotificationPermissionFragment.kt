/*
 * Asks the user whether to allow notifications, in a wide dialog with an icon loaded by Picasso.
 * The primary button requests POST_NOTIFICATIONS from the host activity and then closes the
 * dialog. The secondary button only closes it. show swallows IllegalStateException, so nothing
 * appears if the fragment manager rejects the transaction.
 */
package com.elvalia.dialogslib.notificationpermission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import bindingdelegate.viewBinding
import com.elvalia.dialogslib.R
import app.ui.binding.NotificationBaseBinding as DialogslibNotificationPermissionBinding
import com.squareup.picasso.Picasso

class NotificationPermissionFragment : DialogFragment() {
    private val binding by viewBinding<DialogslibNotificationPermissionBinding>(R.layout.dialogslib_notification_permission)

    override fun onCreate(savedInstanceState: Bundle?) {
        setCancelable(true)
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Picasso.get()
            .load(R.drawable.dialogslib_notification_permission_icon)
            .into(binding.imgNotification)

        binding.btnPrimary.setOnClickListener {
            // A detached fragment has no activity, so no request is made in that case, but the
            // dialog still closes.
            activity?.let {
                // The outcome goes to the host activity's onRequestPermissionsResult with request
                // code 998877, not to this fragment.
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    998877
                )
            }
            dismissAllowingStateLoss()
        }

        binding.btnSecondary.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }
}
