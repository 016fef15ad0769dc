/*
 * Delegates purchase loading to loadPurchases and returns no result.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.loadPurchasesTask() {
    loadPurchases()
}
