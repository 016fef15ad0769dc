/*
 * On a successful toto response, completes startup tracking, stops the startup timer and stores
 * the current time as the config fetch timestamp.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker

private class PremiumHelperTotoSuccessCallback(
    private val helper: PremiumHelper
) : (Any) -> Unit {
    override fun invoke(response: Any) {
        StartupPerformanceTracker.getInstance().markComplete()
        helper.startupTimer.stop()
        helper.preferences.putLong("toto_get_config_timestamp", System.currentTimeMillis())
    }
}
