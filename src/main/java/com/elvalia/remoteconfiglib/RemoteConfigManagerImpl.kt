/*
 * Reads values from Firebase Remote Config, falls back to the supplied defaults when the Firebase
 * call throws, and publishes sync progress through a StateFlow. Construction launches a background
 * coroutine that registers the defaults and starts a fetch-and-activate. In ImmediateFetch mode it
 * also waits for one realtime update. The status starts as PROCESSING, and each completion
 * listener moves it to COMPLETED or FAILED. Reads do not wait for this setup.
 */
package com.elvalia.remoteconfiglib

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.elvalia.remoteconfiglib.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RemoteConfigManagerImpl(
    private val defaults: RemoteConfigDefaults,
    private val fetchType: FetchMode,
    errorCallback: ErrorCallback?,
    firebaseRemoteConfigSettings: FirebaseRemoteConfigSettings?
) : RemoteConfigManager {

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val syncStatus = MutableStateFlow(SyncStatus.PROCESSING)

    init {
        scope.launch {
            try {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                remoteConfig.setDefaultsAsync(defaults.values)
                // The status changes when the fetch-and-activate task completes, not when this
                // coroutine ends. The setDefaultsAsync task is not awaited first.
                remoteConfig.fetchAndActivate().addOnCompleteListener(::onActivateComplete)

                if (fetchType is FetchMode.ImmediateFetch) {
                    // Declared before it is assigned so the listener can reach its own
                    // registration and remove itself after the first update.
                    var registration: ConfigUpdateListenerRegistration? = null
                    registration = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                        override fun onUpdate(configUpdate: ConfigUpdate) {
                            // The status goes back to PROCESSING while the pushed values are
                            // activated, and onFetchComplete then sets the final state.
                            syncStatus.value = SyncStatus.PROCESSING
                            remoteConfig.activate().addOnCompleteListener(::onFetchComplete)

                            // Remove itself from listener
                            registration?.remove()
                        }

                        override fun onError(error: FirebaseRemoteConfigException) {
                            errorCallback?.onError(error)
                        }
                    })
                }

            } catch (throwable: Throwable) {
                // Any throw during setup, such as getInstance failing, is reported as
                // FIREBASE_NOT_SUPPORTED and passed to the error callback.
                syncStatus.value = SyncStatus.FIREBASE_NOT_SUPPORTED
                errorCallback?.onError(throwable)
            }
        }
    }

    override fun getLong(key: String): Long {
        return runCatching {
            FirebaseRemoteConfig.getInstance().getLong(key)
        }.getOrElse {
            // Uses the default stored under this key, or 0 if there is none, and casts the result
            // to Long. For example, if Firebase throws and no default exists, the method returns
            // 0.
            defaults.values[key] ?: 0L
        } as Long
    }

    override fun <T> getJson(jsonKey: String, classType: Class<T>): T? {
        val json = getString(jsonKey)
        // Blank strings give null without calling Gson, and parse failures also give null instead
        // of throwing.
        if (json.isBlank()) {
            return null
        }

        return runCatching {
            val result: T? = Gson().fromJson<T>(json, classType)
            result
        }.getOrElse {
            null
        }
    }

    fun getString(key: String): String {
        return runCatching {
            FirebaseRemoteConfig.getInstance().getString(key)
        }.getOrElse {
            // Uses the default or an empty string, which getJson then treats as absent.
            defaults.values[key] ?: ""
        } as String
    }

    override fun getSyncStatus(): Flow<SyncStatus> {
        return syncStatus
    }

    private fun onActivateComplete(task: Task<Boolean>) {
        syncStatus.value = if (task.isSuccessful) {
            SyncStatus.COMPLETED
        } else {
            SyncStatus.FAILED
        }
    }

    private fun onFetchComplete(task: Task<Boolean>) {
        syncStatus.value = if (task.isSuccessful) {
            SyncStatus.COMPLETED
        } else {
            SyncStatus.FAILED
        }
    }

}
