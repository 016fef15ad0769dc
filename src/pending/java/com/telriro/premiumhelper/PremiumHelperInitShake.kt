/*
 * Registers a shake listener only when shaking and ads are enabled.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.registerShakeListener() {
    if (isShakeEnabled() && adManager.isAdsEnabled()) {
        shakeDetector.addListener(PremiumHelperShakeListener(this))
    }
}
