/*
 * Keeps process-wide ad flags and a map from ad unit id to activity name, and reads the
 * interstitial period that RemoteConfigHelper writes to default preferences.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import java.util.HashMap
import prouser.ProUserChecker

object AdSettings {

    /**
     * A later put for the same ad unit id overwrites the earlier name.
     */
    private val activityNames = HashMap<String, String>()

    var adsEnabled: Boolean = true
    var interPeriod: Long = 0L
    var adFree: Boolean = false

    fun putActivityName(adUnitId: String, activityName: String) {
        activityNames[adUnitId] = activityName
    }

    fun removeActivityName(adUnitId: String): String? {
        // Removes the entry as it reads it, so each stored name is reported at most once.
        return activityNames.remove(adUnitId)
    }

    fun loadInterPeriod(context: Context): Long {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The key "inter_inter" matches the one RemoteConfigHelper writes; 5 is returned until
        // that write happens.
        return preferences.getLong("inter_inter", 5)
    }

    fun isProUser(context: Context): Boolean {
        return ProUserChecker.isProUser(context)
    }
}
