/*
 * Same four states as InAppProductResult, but Success and Failure are plain classes, so they lack
 * generated equals, copy and toString, and Failure takes the throwable first.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

/**
 * Response for each verification request their state
 * */

sealed class InAppProductState {

    object Idle : InAppProductState()

    object Loading : InAppProductState()

    class Success(val inAppProductData: InAppProductData) : InAppProductState()

    class Failure(val throwable: Throwable, val staleInAppProductData: InAppProductData) : InAppProductState()
}
