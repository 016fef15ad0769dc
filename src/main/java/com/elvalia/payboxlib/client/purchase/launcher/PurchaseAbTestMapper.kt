/*
 * Null metadata or both ids null give no A/B test; one id alone builds it with the other null.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest

object PurchaseAbTestMapper {
    fun map(metadata: ClientPurchaseRequestMetadata?): SubscriptionABTest? =
        if (metadata?.testID == null && metadata?.testGroupID == null) null
        else SubscriptionABTest(metadata.testID, metadata.testGroupID)
}
