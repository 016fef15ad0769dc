/*
 * Delegates to loadTestyConfig; any value it yields is discarded.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.loadTestyConfigTask() {
    loadTestyConfig()
}
