/*
 * Converts a StatusResult into InAppProductData: failures become not verified, and successes
 * become Verified with an item built from the same fields.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDataItem

internal fun StatusResult.toInAppProductData(): InAppProductData {
    return when (this) {
        is StatusResult.Failed -> {
            // The throwable is dropped here, so callers cannot tell why the status was not
            // verified.
            InAppProductData.notVerified()
        }
        is StatusResult.Success -> {
            InAppProductData.Verified(
                productDataItem = InAppProductDataItem(
                    invoiceToken,
                    transactionId,
                    productId,
                    creditsInUse,
                    creditsRemaining,
                    creditsInTotal,
                )
            )
        }
    }
}
