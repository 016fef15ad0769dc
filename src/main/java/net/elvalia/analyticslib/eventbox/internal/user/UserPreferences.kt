/*
 * Names the DataStore file and the keys under which EventBox keeps the user id, the push token,
 * the user properties and the flag that the id was migrated.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives back the same DataStore on each access.
 */
internal val Context.dataStore by preferencesDataStore(name = "user_preferences")

internal fun userIDKey() = stringPreferencesKey("userID")
internal fun pushTokenKey() = stringPreferencesKey("pushToken")
internal fun userPropertiesKey() = stringPreferencesKey("userProperties")
internal fun userIDMigratedKey() = booleanPreferencesKey("isUserIDMigrated")
