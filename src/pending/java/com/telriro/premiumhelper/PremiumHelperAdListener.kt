/*
 * Runs an optional callback when a full-screen ad is dismissed or fails to show, so the caller
 * proceeds either way.
 */
package com.telriro.premiumhelper

import com.telriro.ads.FullScreenContentCallback
import com.telriro.ads.PhAdError

class PremiumHelperAdListener(
    private val callback: (() -> Unit)?
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        callback?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: PhAdError?) {
        callback?.invoke()
    }
}
