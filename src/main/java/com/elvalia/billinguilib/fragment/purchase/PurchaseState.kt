package com.elvalia.billinguilib.fragment.purchase

/**
 * UI state of the purchase screen: idle, or carrying a purchase result.
 */
sealed class PurchaseState {

    object IdleState : PurchaseState()

    /**
     * On Purchase Result of product state.
     */
    class PurchaseResultState(
        val purchaseResult: com.elvalia.payboxlib.PurchaseState
    ) : PurchaseState()
}
