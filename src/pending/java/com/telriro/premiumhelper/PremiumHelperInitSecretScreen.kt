package com.telriro.premiumhelper

import com.telriro.premiumhelper.ui.settings.secret.PhSecretScreenManager

/**
 * Runs the debug setup, starts the rate helper and builds the secret screen manager.
 */
private suspend fun PremiumHelper.createSecretScreenManager(): PhSecretScreenManager {
    // Debug settings are prepared and the rate helper started before the secret screen manager is
    // built.
    prepareDebugSettings()
    rateHelper.start()

    return PhSecretScreenManager(analyticsTracker, localStorage, shakeDetector)
}
