package com.elvalia.remoteconfiglib

/**
 * ImmediateFetch also turns on the one-shot real-time update listener.
 */
sealed class FetchMode {

    /** Fetches and activates once, with no real-time update listener. */
    object Standard : FetchMode()

    /**
     * Carries no data; the choice itself is passed to the manager.
     */
    object ImmediateFetch : FetchMode()

}
