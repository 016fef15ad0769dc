package net.elvalia.analyticslib.eventbox.internal.session

import java.util.UUID

internal object SessionId {
    /** Shared across all events during this session */
    val shortId: String = UUID.randomUUID()
        .toString()
        .replace("-", "")
        .take(12)
}
