/*
 * Shows a bottom sheet with two buttons, and each button only dismisses it. show adds the fragment
 * through its own transaction instead of calling the superclass.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import bindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogPickerOptionsBinding

class PickerOptionsDialog : BottomSheetDialogFragment() {

    private val binding by viewBinding<DialogPickerOptionsBinding>(R.layout.dialog_picker_options)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs after super.onCreate here. It still takes effect because the dialog is
        // built later, in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.firstButton.setOnClickListener {
            this@PickerOptionsDialog.dismissAllowingStateLoss()
        }
        binding.secondButton.setOnClickListener {
            this@PickerOptionsDialog.dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A plain commit throws IllegalStateException once the manager's state is saved. The
            // catch then retries with commitAllowingStateLoss, and if that also fails, the sheet
            // is not shown.
            manager.beginTransaction().apply {
                add(this@PickerOptionsDialog, tag)
            }.commit()
        } catch (e1: IllegalStateException) {
            try {
                manager.beginTransaction().apply {
                    add(this@PickerOptionsDialog, tag)
                }.commitAllowingStateLoss()
            } catch (e2: IllegalStateException) {
            }
        }
    }

    companion object
}
