/*
 * Shows the exit confirmation sheet for MaqLayoutActivity and reacts to which button is pressed.
 * One shared tag links the shown dialog to its result listener. observeExitDialogResult must have
 * registered the listener, or a click does nothing.
 */
package com.elvalia.maquiagem.layout

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import commonlib.CommonStrings

object DialogHelper {

    /**
     * Used as the result key, the dialog data tag and the fragment tag. All three must match for a
     * result to reach the listener.
     */
    private const val MAQ_EXIT_DIALOG_TAG = "MaquiagemExitDialog"

    fun observeExitDialogResult(activity: MaqLayoutActivity) {
        val supportFragmentManager = activity.supportFragmentManager

        ActionBottomSheetDialog.setResultListener(
            MAQ_EXIT_DIALOG_TAG,
            supportFragmentManager,
            activity
        ) { result ->
            when (result) {
                is ActionBottomSheetResult.PrimaryBtnClick -> {
                    activity.finish()
                }
                is ActionBottomSheetResult.SecondaryBtnClick -> {
                    // The secondary button keeps the screen open.
                }
            }
        }
    }

    /**
     * The true flag and the tag are passed into the dialog data together with the shared common
     * exit texts.
     */
    fun showExitConfirmation(activity: MaqLayoutActivity) {
        val exitDialog = ActionBottomSheetDialog.newInstance(
            ActionBottomSheetData(
                CommonStrings.commonlib_exit_dialog_title,
                CommonStrings.commonlib_exit_dialog_subtitle,
                CommonStrings.commonlib_exit_dialog_primary_btn,
                CommonStrings.commonlib_exit_dialog_secondary_btn,
                true,
                MAQ_EXIT_DIALOG_TAG
            )
        )

        val supportFragmentManager = activity.supportFragmentManager
        // Uses the same fragment manager and tag that observeExitDialogResult listens on.
        exitDialog.show(supportFragmentManager, MAQ_EXIT_DIALOG_TAG)
    }
}
