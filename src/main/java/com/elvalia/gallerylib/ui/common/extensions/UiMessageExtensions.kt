/*
 * Null-tolerant helpers that show a snackbar with one action or a short toast; with a null
 * context, no toast is shown.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun Context?.showSnackbarWithAction(
    rootView: View,
    @StringRes messageResId: Int,
    @StringRes actionResId: Int,
    onActionClicked: () -> Unit
) {
    Snackbar.make(rootView, messageResId, Snackbar.LENGTH_LONG)
        .setAction(actionResId) { this?.let { onActionClicked.invoke() } }
        .setTextMaxLines(5)
        .show()
}

@Suppress("SameParameterValue")
fun Context?.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    if (this != null) {
        Toast.makeText(this, message, duration).show()
    }
}

fun Context?.showToastResource(@StringRes messageResId: Int) {
    if (this != null) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
    }
}
