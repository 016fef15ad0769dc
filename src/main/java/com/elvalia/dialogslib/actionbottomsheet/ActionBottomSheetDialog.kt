package com.elvalia.dialogslib.actionbottomsheet

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Smallest version for the face camera's exit sheet until the dialogs area lands (members the
 * face camera calls only).
 */
class ActionBottomSheetDialog : BottomSheetDialogFragment() {
    companion object {
        private const val DIALOG_BUNDLE = "ActionBottomSheetDialogBundle"

        fun newInstance(actionBottomSheetData: ActionBottomSheetData): ActionBottomSheetDialog {
            return ActionBottomSheetDialog().apply {
                arguments = Bundle().apply { putParcelable(DIALOG_BUNDLE, actionBottomSheetData) }
            }
        }

        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (ActionBottomSheetResult) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, bundle ->
                bundle.getParcelable<ActionBottomSheetResult>(requestKey)?.let { resultListener(it) }
            }
        }
    }
}
