/*
 * Closes the activity after a rate UI is shown: right away after in-app review, otherwise only
 * when an interstitial ad is shown.
 */
package com.telriro.premiumhelper

import android.app.Activity
import com.telriro.premiumhelper.ui.rate.RateHelper

class PremiumHelperRateListener(
    private val activity: Activity,
    private val helper: PremiumHelper
) : RateHelper.Listener {

    override fun onRateUiShown(reviewUiShown: RateHelper.RateUi, fromUser: Boolean) {
        if (reviewUiShown == RateHelper.RateUi.IN_APP_REVIEW) {
            activity.finish()
            return
        }
        // If no interstitial is shown, the activity stays open.
        if (helper.adManager.showInterstitialAd(activity)) {
            activity.finish()
        }
    }
}
