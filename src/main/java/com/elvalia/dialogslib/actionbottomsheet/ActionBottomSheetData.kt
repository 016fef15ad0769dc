package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments passed to the action bottom sheet.
 */
@Parcelize
data class ActionBottomSheetData(
    val titleTextResID: Int,
    val subTitleTextResID: Int,
    val primaryBtnTextResID: Int,
    val secondaryBtnTextResID: Int,
    val isNativeAdEnabled: Boolean,
    val requestKey: String
) : Parcelable
