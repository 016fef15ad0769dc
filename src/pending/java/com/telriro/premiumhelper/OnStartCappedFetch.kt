/*
 * Fetches the toto config inside the helper's time-capped runner; after a successful fetch it
 * clears the cap, saves the fetch time in preferences and refreshes billing.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.util.handleResult

internal suspend fun onStartCappedFetch(
    helper: PremiumHelper
) {
    helper.timeCapping.runCapped {
        helper.totoFeature.getConfig().handleResult(
            onSuccess = {
                // reset capped function
                helper.timeCapping.reset()
                helper.preferences.putLong("toto_get_config_timestamp", System.currentTimeMillis())

                // refresh billing
                helper.billing.refresh()
            },
        )
    }
}
