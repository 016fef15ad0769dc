/*
 * On each shake, opens the ad manager's mediation debugger, but only when the ads provider is
 * AppLovin; other providers ignore shakes.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.util.ShakeDetector

class PremiumHelperShakeListener(private val helper: PremiumHelper) : ShakeDetector.Listener {
    override fun onShake() {
        if (helper.adManager.adsProvider == Configuration.AdsProvider.APPLOVIN) {
            helper.adManager.showMediationDebugger()
        }
    }
}
