/*
 * Pairs an exit confirmation bottom sheet with FaceCameraActivity. showExitDialog shows the sheet,
 * and observeExitDialogResult listens for its result on the activity's fragment manager. Both use
 * the same tag constant, so a result only reaches the listener registered under that tag. The
 * primary button finishes the activity and the secondary one leaves it open.
 */
package com.elvalia.facearlib

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult

object DialogHelper {

    private const val EXIT_DIALOG_TAG = "FaceArLibExitDialog"

    /**
     * The activity is passed as the lifecycle owner, so the listener is tied to the activity's
     * lifecycle.
     */
    fun observeExitDialogResult(activity: FaceCameraActivity) {
        ActionBottomSheetDialog.setResultListener(
            EXIT_DIALOG_TAG,
            activity.supportFragmentManager,
            activity
        ) {
            // Only PrimaryBtnClick has an effect. SecondaryBtnClick just closes the sheet, keeping
            // the camera screen open.
            when (it) {
                is ActionBottomSheetResult.PrimaryBtnClick -> {
                    activity.finish()
                }
                is ActionBottomSheetResult.SecondaryBtnClick -> {
                    // do nothing
                }
            }
        }
    }

    fun showExitDialog(activity: FaceCameraActivity) {
        val actionBottomSheetDialog = ActionBottomSheetDialog.newInstance(
            ActionBottomSheetData(
                R.string.eye_really_exit,
                0,
                R.string.commonlib_exit_dialog_primary_btn,
                R.string.commonlib_exit_dialog_secondary_btn,
                true,
                EXIT_DIALOG_TAG
            )
        )
        actionBottomSheetDialog.show(activity.supportFragmentManager, EXIT_DIALOG_TAG)
    }

}
