/*
 * Immutable snapshot of the paywall screen. Each getter derives a drawable, a string or a View
 * visibility from its four fields. hasFreeTrial chooses between trial and no-trial copy.
 * isBillingUnavailable, productListState and purchaseResultState decide which sections show. A
 * null state counts as neither loading nor error because of the == true and != true comparisons.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.Context
import android.text.Spanned
import android.view.View

import app.resources.DrawableIds
import resources.StringIds

data class PurchaseFragmentViewState(
    val productListState: ProductListState? = null,
    val purchaseResultState: PurchaseState? = null,
    val isBillingUnavailable: Boolean = false,
    val hasFreeTrial: Boolean = false
) {
    fun getFirstIconRes() = if (hasFreeTrial) DrawableIds.billinguilib_ic_lock else DrawableIds.billinguilib_ic_endless

    fun getStep1Subtitle(context: Context) =
            if (hasFreeTrial) {
                context.getString(StringIds.billinguilib_lock_subtitle)
            } else {
                context.getString(StringIds.billinguilib_no_trial_step1_subtitle)
            }

    fun getStep1Title(context: Context) =
            if (hasFreeTrial) {
                context.getString(StringIds.billinguilib_lock_title)
            } else {
                context.getString(StringIds.billinguilib_no_trial_step1_title)
            }

    fun getFreeTrialInfo(context: Context) =
            if (hasFreeTrial) {
                context.resources.getString(StringIds.billinguilib_free_trial_info, FREE_TRIAL_DAY_COUNT)
            } else {
                EMPTY_STRING
            }

    fun getPurchaseResultVisibility() =
            if (purchaseResultState?.isPurchaseInProgress() == true) View.VISIBLE else View.GONE

    /**
     * Billing unavailability takes precedence, so the error and unavailable sections are never
     * both visible.
     */
    fun getErrorVisibility() =
            if (!isBillingUnavailable &&
                productListState?.isLoadError() == true) View.VISIBLE else View.GONE

    fun getUnavailableVisibility() = if (isBillingUnavailable) View.VISIBLE else View.GONE

    /**
     * A null productListState passes both != true checks. For example, null list plus available
     * billing gives VISIBLE.
     */
    fun getProductListVisibility(): Int {
        return if (!isBillingUnavailable &&
                productListState?.isLoading() != true &&
                productListState?.isLoadError() != true) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * VISIBLE while the list is Loading or the purchase state is IdleState.
     */
    fun getContentVisibility() = if (isLoadingOrInProgress()) View.VISIBLE else View.GONE

    /**
     * While loading, the count is still "2".
     */
    fun getStepCount() =
            if (productListState?.isLoadError() == true || isBillingUnavailable) "1" else "2"

    fun getPurchaseButtonText(context: Context) =
            when {
                // A Loaded error, and also Loading, has no first product, so both already take
                // this branch. The later branches apply only once a product exists; for example,
                // an unavailable billing state with a loaded product still shows the error text.
                productListState == null || productListState.getFirstProduct() == null ->
                    context.resources.getString(StringIds.billinguilib_purchase_btn_error)
                productListState?.isLoadError() == true ->
                    context.resources.getString(StringIds.billinguilib_purchase_btn_error)
                isBillingUnavailable ->
                    context.resources.getString(StringIds.billinguilib_purchase_btn_error)
                hasFreeTrial ->
                    context.getString(StringIds.billinguilib_purchase_btn_free_trial, "1")
                else ->
                    context.getString(StringIds.billinguilib_purchase_btn_no_free_trial)
            }

    fun getPriceSpanned(context: Context): Spanned {
        val product = productListState?.getFirstProduct()
        // The first product, or null when none is loaded, is passed straight to the formatter.
        return YearlyPriceFormatter.getPriceText(context, product)
    }

    fun getSecondIconRes() =
            if (hasFreeTrial) DrawableIds.billinguilib_ic_notification else DrawableIds.billinguilib_ic_watermark

    fun getSecondSubtitle(context: Context) =
            if (hasFreeTrial) {
                context.getString(StringIds.billinguilib_notification_subtitle)
            } else {
                context.getString(StringIds.billinguilib_no_trial_step2_subtitle)
            }

    fun getSecondTitle(context: Context) =
            if (hasFreeTrial) {
                // The same string resource is used as in getThirdTitle, but here with
                // STAR_FREE_TRIAL_DAY_COUNT instead of FREE_TRIAL_DAY_COUNT.
                context.getString(StringIds.billinguilib_star_and_notification_title, STAR_FREE_TRIAL_DAY_COUNT)
            } else {
                context.getString(StringIds.billinguilib_no_trial_step2_title)
            }

    /**
     * The exact complement of getProductListVisibility: one is VISIBLE whenever the other is GONE.
     */
    fun getHintVisibility() =
            if (
                    productListState?.isLoading() == true ||
                    isBillingUnavailable ||
                    productListState?.isLoadError() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

    fun getThirdIconRes() = if (hasFreeTrial) DrawableIds.billinguilib_ic_star else DrawableIds.billinguilib_ic_ad

    fun getThirdSubtitle(context: Context) =
            if (hasFreeTrial) {
                context.getString(StringIds.billinguilib_star_subtitle)
            } else {
                context.getString(StringIds.billinguilib_no_trial_step3_subtitle)
            }

    fun getThirdTitle(context: Context) =
            if (hasFreeTrial) {
                context.getString(StringIds.billinguilib_star_and_notification_title, FREE_TRIAL_DAY_COUNT)
            } else {
                context.getString(StringIds.billinguilib_no_trial_step3_title)
            }

    fun getMainTitle(context: Context) =
            if (hasFreeTrial) {
                context.getString(StringIds.billinguilib_free_trial_title)
            } else {
                context.getString(StringIds.billinguilib_no_trial_title)
            }

    /**
     * Null and IdleState both give false; only a PurchaseResultState holding Success or Failed
     * counts.
     */
    fun hasPurchaseResult() = purchaseResultState != null &&
                              (purchaseResultState.isPurchaseError() ||
                               purchaseResultState.isPurchaseSuccess())

    companion object {
        // The day counts are strings because they are passed as string format arguments.
        private const val EMPTY_STRING = ""
        private const val FREE_TRIAL_DAY_COUNT = "7"
        private const val STAR_FREE_TRIAL_DAY_COUNT = "5"
    }
}
