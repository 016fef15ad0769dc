/*
 * When async ads init is disabled in configuration, suspends until the ad manager finishes
 * initializing; otherwise returns at once.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.configuration.Configuration
import timber.log.Timber

private suspend fun PremiumHelper.initAdManager() {
    if (!configuration.getBoolean(Configuration.ASYNC_ADS_INIT)) {
        Timber.tag("STARTUP_LOGS").i("AdManager async init disabled. Waiting for initialization to complete")
        adManager.awaitInitialization()
    }
}
