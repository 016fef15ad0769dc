/*
 * Gives callers one shared preferences DataStore and the keys for the stored session count and its
 * migration flag.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

internal object SessionPreferences {
    /**
     * The delegate yields a single DataStore per process, so repeated getDataStore calls share one
     * instance.
     */
    private val Context.sessionDataStore by preferencesDataStore(
        name = "session_preferences"
    )

    val SESSION_COUNT = longPreferencesKey("sessionCount")
    val MIGRATED = booleanPreferencesKey("isSessionCountMigrated")

    fun getDataStore(context: Context) = context.sessionDataStore
}
