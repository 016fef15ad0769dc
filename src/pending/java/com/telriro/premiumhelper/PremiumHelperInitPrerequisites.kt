/*
 * Waits for init prerequisites before signalling that initialization is complete.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.initPrerequisites() {
    awaitInitPrerequisites()
    onInitializationComplete()
}
