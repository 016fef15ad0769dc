/*
 * Connectivity status whose label is used in log messages; Loading is the value before the first
 * check completes.
 */
package com.elvalia.payboxlib.utils.network

sealed class NetworkConnectionState {
    val label: String
        get() {
            return when (this) {
                is Connected -> "Connected"
                is Loading -> "Loading"
                is NotConnected -> "Not Connected"
            }
        }

    class Connected : NetworkConnectionState()
    class NotConnected : NetworkConnectionState()
    class Loading : NetworkConnectionState()
}
