/*
 * Holds a session count and a session ID string, and its toString prints both fields.
 */
package net.elvalia.analyticslib.eventbox.internal.session

data class SessionData(
    val sessionCount: Long,
    val sessionID: String
) {
    override fun toString(): String {
        return "SessionData(sessionCount=$sessionCount, sessionID=$sessionID)"
    }
}
