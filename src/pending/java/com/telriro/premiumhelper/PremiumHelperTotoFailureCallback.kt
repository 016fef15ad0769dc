/*
 * Handles a failed toto config fetch: marks startup tracking complete and writes false into the
 * shared boolean reference, whatever the outcome holds.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import com.telriro.premiumhelper.util.PHResult
import kotlin.jvm.internal.Ref

private class PremiumHelperTotoFailureCallback(
    private val result: Ref.BooleanRef
) : (PHResult.Outcome) -> Unit {
    override fun invoke(result_: PHResult.Outcome) {
        StartupPerformanceTracker.getInstance().markComplete()
        result.element = false
    }
}
