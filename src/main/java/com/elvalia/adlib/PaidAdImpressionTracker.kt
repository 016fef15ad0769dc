/*
 * Turns one paid ad impression into a "paid_ad_impression" analytics event. It copies the AdValue
 * fields into a Bundle, adds the stored interstitial period and the activity name recorded for the
 * ad unit, and sends the result through EventBox.
 */
package com.elvalia.adlib

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

object PaidAdImpressionTracker {
    fun trackPaidImpression(
        context: Context,
        format: String,
        adUnitId: String,
        mediationName: String,
        adValue: AdValue
    ) {
        val bundle = Bundle().apply {
            putString("format", format)
            putString("adunitid", adUnitId)
            putString("network", mediationName)
            putLong("valuemicros", adValue.valueMicros)
            putString("currency", adValue.currencyCode)
            // Stores the raw AdValue precision code as an int.
            putInt("precision", adValue.precisionType)
            // Converts micros to currency units, e.g. 1_500_000 becomes 1.5.
            putDouble(
                "value", adValue.valueMicros / 1_000_000.0
            )

            // Read from default preferences, so it is 5 until remote config has saved a value.
            putLong("inter_period", AdSettings.loadInterPeriod(context))

            // Consumes the stored name, so a second impression for the same ad unit reports
            // "unknown" unless a name was stored again.
            val activityName = AdSettings.removeActivityName(adUnitId).let {
                if (it.isNullOrEmpty()) "unknown" else it
            }
            putString("activity_name", activityName)
        }

        EventBox.send(
            EventRequest.EventRequestBuilder("paid_ad_impression").addBundle(bundle).build()
        )
    }
}
