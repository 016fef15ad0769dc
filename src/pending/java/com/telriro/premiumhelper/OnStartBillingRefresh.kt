/*
 * A no-argument callback that starts restoring billing purchases in a new coroutine and returns
 * without waiting for it.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class OnStartBillingRefresh(
    private val helper: PremiumHelper
) : Function0<Unit> {
    override fun invoke() {
        // GlobalScope is not bound to any lifecycle, so nothing here cancels the restore.
        GlobalScope.launch {
            helper.billing.restorePurchases()
        }
    }
}
