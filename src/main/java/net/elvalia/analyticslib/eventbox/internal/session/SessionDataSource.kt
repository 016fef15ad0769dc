package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.elvalia.gallerylib.ui.GalleryPermissionHolder

internal class SessionDataSource(
    context: Context,
    scope: CoroutineScope,
    galleryPermissionStateProducer: GalleryPermissionHolder?
) {
    private val dataStore = SessionPreferences.getDataStore(context)

    private val migratedState = MutableStateFlow(false)
    val migrated: Flow<Boolean> = migratedState

    init {
        // Do the migration if needed
        scope.launch {
            // Migration must run before the increment, or the migrated flag check could see a
            // count already bumped for this launch.
            migrateSessionCount()
            incrementSessionCount()
            // migrated only turns true after the count has been incremented, so readers waiting on
            // it see this launch's count rather than the previous one.
            migratedState.emit(true)
        }
    }

    private fun getSessionCount(): Flow<Long> = dataStore.data.map {
        // An absent count reads as 1, matching the first session before anything is stored.
        it[SessionPreferences.SESSION_COUNT] ?: 1L
    }

    /**
     * Waits for this launch's increment, so a reader never sees the previous launch's count.
     */
    fun sessionCount(): Flow<Long> = flow {
        migrated.first { it }
        emitAll(getSessionCount())
    }

    fun sessionData(): Flow<SessionData> = sessionCount().map { sessionCount ->
        SessionData(
            sessionCount = sessionCount,
            sessionID = SessionId.shortId
        )
    }

    /**
     * Migrates the stored session count once and marks it as migrated.
     * */
    private suspend fun migrateSessionCount() {
        // check if there is a migration
        val isMigrated = dataStore.data.map { it[SessionPreferences.MIGRATED] }.firstOrNull()
        if (isMigrated == true) return

        // migrate
        val oldSessionCount = getSessionCount().firstOrNull() ?: return
        // Only counts above the default of 1 are written back, so a fresh install keeps no stored
        // count and the increment starts it at 1.
        if (oldSessionCount > 1) {
            dataStore.edit { preferences ->
                preferences[SessionPreferences.SESSION_COUNT] = oldSessionCount
            }
        }

        // set as migrated
        dataStore.edit { preferences ->
            preferences[SessionPreferences.MIGRATED] = true
        }
    }

    /**
     * Increments the session count at the beginning of the session.
     * This is unique to the device.
     * */
    private suspend fun incrementSessionCount() {
        // Read and write happen in one edit block, so the read-modify-write is applied as a single
        // atomic update.
        dataStore.edit { preferences ->
            val currentCount = preferences[SessionPreferences.SESSION_COUNT]
            // With no stored count the first session is recorded as 1, not 0 + 1.
            if (currentCount == null) {
                preferences[SessionPreferences.SESSION_COUNT] = 1L
            } else {
                val newCount = currentCount + 1
                preferences[SessionPreferences.SESSION_COUNT] = newCount
            }
        }
    }
}
