package com.elvalia.adlib

import android.app.Activity

/**
 * Smallest version for the face camera until the ads area lands (the member the face camera
 * calls only): no ad is shown.
 */
object AdManager {
    fun showInterstitial(activity: Activity, fullScreenContentCallback: Any? = null) {
    }
}
