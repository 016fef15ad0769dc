/*
 * Four possible states of an in-app product result; because the class is sealed, a when over it
 * can cover every case without an else.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

sealed class InAppProductResult {

    object Idle : InAppProductResult()

    object Loading : InAppProductResult()

    data class Success(val inAppProductData: InAppProductData) : InAppProductResult()

    data class Failed(val staleInAppProductData: InAppProductData, val throwable: Throwable) :
        InAppProductResult()
}
