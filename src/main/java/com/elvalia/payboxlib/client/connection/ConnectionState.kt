/*
 * Sealed set of connection states: objects for connecting, closed and connected, and data classes
 * carrying a close code or retry count.
 */
package com.elvalia.payboxlib.client.connection

sealed class ConnectionState {
    object Connecting : ConnectionState()
    object Closed : ConnectionState()
    object Connected : ConnectionState()
    data class Disconnected(val code: Int, val reachedMaxRetry: Boolean) : ConnectionState()
    data class Unavailable(val code: Int) : ConnectionState()
    data class Retrying(val retries: Int) : ConnectionState()
}
