/*
 * Suspends for a fixed 1.5 seconds, then returns true, setting a minimum splash duration.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.delay

internal suspend fun minSplashTimeout(): Boolean {
    delay(1500)
    return true
}
