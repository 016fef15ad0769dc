/*
 * Holds one process-wide RemoteConfigManager and forwards every read and the sync status flow to
 * it, so callers need no reference to the manager once initialize has run.
 */
package com.elvalia.remoteconfiglib

import kotlinx.coroutines.flow.Flow

object RemoteConfig : RemoteConfigReader {

    private lateinit var manager: RemoteConfigManager

    override fun getLong(key: String): Long {
        return getManager().getLong(key)
    }

    override fun <T> getJson(jsonKey: String, classType: Class<T>): T? {
        return getManager().getJson(jsonKey, classType)
    }

    fun getSyncStatus(): Flow<SyncStatus> {
        return getManager().getSyncStatus()
    }

    /**
     * Throws IllegalStateException until initialize has been called.
     */
    fun getManager(): RemoteConfigManager {
        check(::manager.isInitialized) { "Did you forgot to add RemoteConfig.initialize() in your Application onCreate()." }
        return manager
    }

    fun initialize(manager: RemoteConfigManager) {
        // Only the first call stores a manager; later calls are ignored without error, so the
        // first configuration wins.
        if (!::manager.isInitialized) {
            RemoteConfig.manager = manager
        }
    }
}
