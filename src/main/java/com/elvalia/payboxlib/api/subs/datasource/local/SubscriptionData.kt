package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

/**
 * The stored subscription state. Only data verified by the subscription server (Full) with an active or grace
 * status makes the user pro; Empty and Partial (bought on Play, not yet verified) do not.
 */
@Serializable
sealed class SubscriptionData {

    /**
     * Each subclass's serial name defaults to its qualified name, so renaming or moving one
     * changes the stored form.
     */
    @Serializable
    object Empty : SubscriptionData()

    @Serializable
    sealed class Available : SubscriptionData() {
        /**
         * Full gives the server's main status code; Partial gives null.
         */
        abstract fun floatValue(): Float?
    }

    @Serializable
    data class Partial(
        val mToken: String?,
        val mSkuId: String?,
        val mUserId: String?,
        val mOrderId: String?,
        val mPurchaseTime: Long?
    ) : Available() {
        /**
         * Partial has no server answer, so no status code.
         */
        override fun floatValue(): Float? = null
    }

    @Serializable
    data class Full(
        val mToken: String?,
        val mSkuId: String?,
        val mUserId: String?,
        val mOrderId: String?,
        val mMainStatusCode: Float?,
        val mStatus: StatusType?,
        val mSubStatus: SubStatusType?,
        val mStartDate: Long?,
        val mEndDate: Long?
    ) : Available() {
        override fun floatValue(): Float? = mMainStatusCode
    }

    val productId: String?
        get() = when (this) {
            is Empty -> null
            is Partial -> mSkuId
            is Full -> mSkuId
        }

    val orderId: String?
        get() = when (this) {
            is Empty -> null
            is Partial -> mOrderId
            is Full -> mOrderId
        }

    // The store's product id is the only name the data holds.
    val productName: String?
        get() = productId

    /**
     * A missing status compares as type 0.
     */
    val isUserPro: Boolean
        get() = this is Full && (mStatus?.type ?: 0) >= StatusType.IN_GRACE.type

    companion object {
        /**
         * Same value as emptySubscriptionData().
         */
        fun default(): SubscriptionData = Empty

        fun emptySubscriptionData(): SubscriptionData = Empty
    }
}

/**
 * The subscription state as a user property: none, not verified, or the server's status name.
 */
fun SubscriptionData.toProState(): String = when (this) {
    is SubscriptionData.Empty -> "none"
    is SubscriptionData.Partial -> "not_verified"
    is SubscriptionData.Full -> mStatus?.name?.lowercase() ?: "unknown"
}
