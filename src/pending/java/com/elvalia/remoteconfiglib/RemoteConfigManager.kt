package com.elvalia.remoteconfiglib

import kotlinx.coroutines.flow.Flow

interface RemoteConfigManager : RemoteConfigReader {

    fun getSyncStatus(): Flow<SyncStatus>

    class Builder(

    ) {
        private val defaults = RemoteConfigDefaults()
        private var errorCallback: ErrorCallback? = null

        // Repeating a key keeps its last value.
        fun withDefaults(vararg values: Pair<String, Any>): Builder {
            defaults.putDefaults(*values)
            return this
        }

        fun setErrorCallback(errorCallback: ErrorCallback): Builder {
            this.errorCallback = errorCallback
            return this
        }

        // Settings are always null here. The manager shares this defaults instance, so
        // withDefaults after build still changes its read fallbacks.
        fun build(fetchType: FetchType): RemoteConfigManager {
            return RemoteConfigManagerImpl(
                defaults,
                fetchType,
                errorCallback,
                null
            )
        }
    }

}
