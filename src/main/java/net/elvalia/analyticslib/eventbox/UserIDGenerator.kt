package net.elvalia.analyticslib.eventbox

import java.util.UUID

/** Makes the random user id stored on the first run. */
class UserIDGenerator {
    /**
     * Gives a new random UUID on every call. It must be stored to keep one id.
     */
    fun generate(): String = UUID.randomUUID().toString()
}
