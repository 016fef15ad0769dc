package com.elvalia.remoteconfiglib

/**
 * ImmediateFetch also turns on the one-shot real-time update listener.
 */
sealed class FetchType {

    object ImmediateFetch : FetchType()

}
