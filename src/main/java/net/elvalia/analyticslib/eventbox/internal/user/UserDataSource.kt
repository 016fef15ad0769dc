/*
 * Keeps a user ID, push token and user-property map in a preferences DataStore and exposes each as
 * a Flow. Construction launches a setup coroutine on the given scope that generates and stores an
 * ID when none is stored, then applies any ID requested before setup ended. Until that coroutine
 * sets initialized, setUserID only caches its argument in pendingUserID; afterwards it writes
 * straight to the store.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.UserIDGenerator

internal class UserDataSource(
    context: Context,
    scope: CoroutineScope,
    private val userIDGenerator: UserIDGenerator
) {

    companion object {

        /**
         * Substitutes a default UserIDGenerator when null is passed, so the class always has a
         * generator.
         */
        fun create(
            context: Context,
            scope: CoroutineScope,
            userIDGenerator: UserIDGenerator?
        ): UserDataSource {
            val dataSource = UserDataSource(
                context = context,
                scope = scope,
                userIDGenerator = userIDGenerator ?: UserIDGenerator()
            )

            return dataSource
        }
    }

    private val dataStore = context.dataStore

    private var initialized = false
    private var pendingUserID: String? = null

    init {
        // Setup runs asynchronously, so the constructor returns before it finishes and early
        // setUserID calls must be cached.
        scope.launch {
            setupInitialUserID()
            initialized = true
        }
    }

    /**
     * Emits an empty string while no token is stored, and re-emits on every DataStore change.
     */
    fun getPushToken(): Flow<String> = dataStore.data
        .map { prefs -> prefs[pushTokenKey()] ?: "" }

    /**
     * Because empty IDs are filtered out, calling first() on this flow suspends until setup has
     * written an ID instead of returning an empty string.
     */
    fun userID(): Flow<String> = dataStore.data
        .map { prefs -> prefs[userIDKey()] ?: "" }
        // in order to make sure user id is not empty
        .filter { userID -> userID.isNotEmpty() }

    fun userProperties(): Flow<UserProperties> = dataStore.data.map { prefs ->
        UserPropertiesConverter.fromJson(prefs[userPropertiesKey()])
    }

    /**
     * Reads one snapshot; an absent flag counts as false.
     */
    private suspend fun isUserIDMigrated(): Boolean = dataStore.data
        .map { prefs ->
            prefs[userIDMigratedKey()]
        }.firstOrNull() ?: false

    /**
     * Before initialization only the last call's value survives, since each call overwrites
     * pendingUserID.
     */
    suspend fun setUserID(userID: String) {
        if (initialized) {
            dataStore.edit { prefs ->
                prefs[userIDKey()] = userID
            }
        } else {
            // set pending user id which will set up user id when data source is initialized
            pendingUserID = userID
        }
    }

    /**
     * Merges rather than replaces: stored {a=1} plus {a=2, b=3} gives {a=2, b=3}, and stored keys
     * missing from the argument are kept. The read and write happen in one edit block.
     */
    suspend fun setUserProperties(userProperties: Map<String, Any>) {
        dataStore.edit { prefs ->
            val currentProperties = prefs[userPropertiesKey()]

            val mutableUserPropertyPairs =
                UserPropertiesConverter.fromJson(currentProperties).userProperties?.toMutableMap() ?: mutableMapOf()

            mutableUserPropertyPairs.putAll(userProperties)

            prefs[userPropertiesKey()] = UserPropertiesConverter.toJson(UserProperties(mutableUserPropertyPairs))
        }
    }

    /**
     * If user id does not exist at preferences file, generates random one
     */
    private suspend fun setupInitialUserID() {
        val migratedUserID: String? = null

        val currentUserID = dataStore.data.map { prefs ->
            prefs[userIDKey()]
        }.first()

        if (!migratedUserID.isNullOrEmpty() && !isUserIDMigrated() && currentUserID.isNullOrEmpty()) {
            dataStore.edit { prefs ->
                prefs[userIDKey()] = migratedUserID
            }
            dataStore.edit { prefs ->
                prefs[userIDMigratedKey()] = true
            }
        }

        val userID = dataStore.data.map { prefs ->
            prefs[userIDKey()]
        }.first()

        // Generates only when the key is absent or empty, so an existing ID survives restarts.
        if (userID.isNullOrEmpty()) {
            dataStore.edit { prefs ->
                prefs[userIDKey()] = userIDGenerator.generate()
            }
        }

        // Runs after generation so a caller-supplied ID replaces the generated one; an empty
        // pending value is ignored.
        pendingUserID?.let { cachedID ->
            if (cachedID.isNotEmpty()) {
                dataStore.edit { prefs ->
                    prefs[userIDKey()] = cachedID
                }
            }
        }

        // release pending user id variable
        pendingUserID = null
    }

    suspend fun setPushToken(pushToken: String) {
        // Overwrites any previously stored token.
        dataStore.edit { prefs ->
            prefs[pushTokenKey()] = pushToken
        }
    }
}
