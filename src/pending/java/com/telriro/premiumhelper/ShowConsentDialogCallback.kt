/*
 * A consent-result callback that logs the result's code and message at debug level, then runs the
 * optional onDone action.
 */
package com.telriro.premiumhelper

import com.telriro.ads.PhConsentManager
import timber.log.Timber

internal class ShowConsentDialogCallback(
    private val onDone: (() -> Unit)?
) : Function1<PhConsentManager.ConsentResult, Unit> {

    override fun invoke(result: PhConsentManager.ConsentResult) {
        val info = "Code: ${result.code} Message: ${result.message}"
        Timber.d("On contest done. $info")
        // When onDone is null the callback only logs.
        onDone?.invoke()
    }
}
