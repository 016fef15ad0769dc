/*
 * Shows a happy moment dialog after the given delay in milliseconds, then clears the rate helper's
 * pending flag one second after showing it.
 */
package com.telriro.premiumhelper

import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay

private suspend fun PremiumHelper.showHappyMomentDialog(
    delayMillis: Int,
    activity: AppCompatActivity,
    @StyleRes themeResId: Int,
    callback: () -> Unit
) {
    // Show a happy moment dialog after a delay
    delay(delayMillis.toLong())
    dialogManager.show(activity, themeResId, callback)

    delay(1000)
    rateHelper.setPending(false)
}
