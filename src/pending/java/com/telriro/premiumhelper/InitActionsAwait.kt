/*
 * Suspends until the helper's init-complete flag becomes true, then returns true.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.flow.first

internal suspend fun initActionsAwait(helper: PremiumHelper): Boolean {
    // Reading the current value first avoids collecting the flow when init has already finished.
    if(!helper.initCompleteFlow.value) {
        helper.initCompleteFlow.first { it }
    }
    return true
}
