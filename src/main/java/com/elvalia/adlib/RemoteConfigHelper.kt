/*
 * Waits for remote config to finish syncing, then acts on the values it fetched. The constructor
 * launches a collector on the main dispatcher. On each COMPLETED status it saves "inter_period" to
 * default preferences, where AdSettings.loadInterPeriod reads it, and parses the "ad_config_v6"
 * JSON into an AdConfig for onComplete. Other statuses are ignored.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import com.elvalia.adlib.model.AdConfig
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RemoteConfigHelper(context: Context, onComplete: (AdConfig) -> Unit) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        scope.launch {
            RemoteConfig.getSyncStatus().collect {
                when (it) {
                    // Runs on every COMPLETED emission, so onComplete can be called more than
                    // once.
                    SyncStatus.COMPLETED -> {
                        saveInterPeriod(
                            context, RemoteConfig.getLong(
                                "inter_period"
                            )
                        )
                        val adConfig =
                            RemoteConfig.getJson("ad_config_v6", AdConfig::class.java)
                        // If the JSON is absent or does not parse, onComplete is skipped, but the
                        // saved period still applies.
                        adConfig?.let { adConfigNonNull -> onComplete(adConfigNonNull) }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun saveInterPeriod(context: Context, interPeriod: Long) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putLong("inter_inter", interPeriod)
        // apply() writes in the background, so a read right after this may still see the old
        // value.
        editor.apply()
    }
}
