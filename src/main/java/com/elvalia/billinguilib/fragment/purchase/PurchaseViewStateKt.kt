/*
 * Internal predicates that PurchaseFragmentViewState uses to classify list and purchase states.
 * Each one tests for specific subtypes and returns false or null for anything else.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PurchaseState as BoxPurchaseState
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductDetailResult

/**
 * Returns null unless the state is Loaded with ProductDetailSuccess and a non-empty item list;
 * otherwise returns the first item.
 */
internal fun ProductListState.getFirstProduct(): ProductDetailItem? {
    return (this as? ProductListState.Loaded)?.let {
        (it.queryResult as? ProductDetailResult.ProductDetailSuccess)?.run {
            productDetailData.items.firstOrNull()
        }
    }
}

/**
 * IdleState is the only state treated as in progress; PurchaseResultState gives false.
 */
internal fun PurchaseState.isPurchaseInProgress(): Boolean {
    return this is PurchaseState.IdleState
}

internal fun ProductListState.isLoadError(): Boolean {
    return this is ProductListState.Loaded &&
           queryResult is ProductDetailResult.ProductDetailError
}

internal fun ProductListState.isLoading(): Boolean {
    return this is ProductListState.Loading
}

internal fun PurchaseFragmentViewState.isLoadingOrInProgress(): Boolean {
    // True if either condition holds; nulls count as false.
    return purchaseResultState?.isPurchaseInProgress() == true ||
           productListState?.isLoading() == true
}

internal fun PurchaseState.isPurchaseSuccess(): Boolean {
    return this is PurchaseState.PurchaseResultState &&
           purchaseResult is BoxPurchaseState.Success
}

internal fun PurchaseState.isPurchaseError(): Boolean {
    return this is PurchaseState.PurchaseResultState &&
           purchaseResult is BoxPurchaseState.Failed
}

internal fun BoxPurchaseState.makesUserPro(): Boolean {
    // True only for Success.Subs with a non-null subscriptionData whose isUserPro is true. Any
    // other Success subtype gives false.
    return (this as? BoxPurchaseState.Success.Subs)?.subscriptionData?.isUserPro == true
}
