package net.elvalia.analyticslib.eventbox.internal.user

import com.google.gson.Gson

internal data class UserProperties(val userProperties: Map<String, Any>?)

/** Stores user properties as JSON; absent or broken JSON reads as no properties. */
internal object UserPropertiesConverter {
    private val gson = Gson()

    /**
     * Gson gives null for the JSON text "null"; that also becomes no properties.
     */
    fun fromJson(json: String?): UserProperties =
        json?.let { runCatching { gson.fromJson(it, UserProperties::class.java) }.getOrNull() } ?: UserProperties(null)

    fun toJson(userProperties: UserProperties): String = gson.toJson(userProperties)
}
