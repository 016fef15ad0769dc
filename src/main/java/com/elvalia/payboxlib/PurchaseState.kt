/*
 * Models a purchase flow as a closed set of states: idle, loading, canceled, failed with a
 * throwable, or success carrying subscription or in-app product data.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

sealed class PurchaseState {
    object Idle : PurchaseState()


    sealed class Success : PurchaseState() {
        data class Subs(
            val subscriptionData: SubscriptionData
        ) : Success()

        data class InApp(
            val purchasedItemData: InAppProductData
        ) : Success()
    }

    object Canceled : PurchaseState()

    /**
     * A plain class, not an object, so each instance equals only itself.
     */
    class Loading : PurchaseState()

    data class Failed(
        val throwable: Throwable
    ) : PurchaseState()


}
