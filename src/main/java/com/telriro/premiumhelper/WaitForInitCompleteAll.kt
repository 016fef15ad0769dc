/*
 * Suspends until both deferred results finish and returns their values in argument order, timeout
 * first.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

internal suspend fun waitForInitCompleteAll(
    minSplashTimeout: Deferred<Boolean>,
    initActions: Deferred<Boolean>
): List<Boolean> {
    // awaitAll fails as soon as either deferred fails.
    return awaitAll(
        minSplashTimeout,
        initActions,
    )
}
