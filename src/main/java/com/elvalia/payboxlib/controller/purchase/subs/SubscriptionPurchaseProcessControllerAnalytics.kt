package com.elvalia.payboxlib.controller.purchase.subs

import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Reports how long the server verify of a new subscription purchase took.
 */
internal object SubscriptionPurchaseProcessControllerAnalytics {
    /**
     * elapsed_sec is whole seconds. Both results share one event name and differ by the result
     * field.
     */
    fun logVerifySuccess(elapsedSec: Int) {
        EventBox.sendEvent("subscription_verify", "result" to "success", "elapsed_sec" to elapsedSec)
    }

    fun logVerifyFailed(elapsedSec: Int) {
        EventBox.sendEvent("subscription_verify", "result" to "failed", "elapsed_sec" to elapsedSec)
    }
}
