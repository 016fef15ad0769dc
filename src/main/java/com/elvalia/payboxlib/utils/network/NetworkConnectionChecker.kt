/*
 * Checks reachability by opening a TCP connection to the host of the environment's base URL on the
 * IO dispatcher, within an overall time limit.
 */
package com.elvalia.payboxlib.utils.network

import environment.AppEnvironment
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NetworkConnectionChecker {

    suspend fun hasInternetConnection(): Boolean {
        // A probe that takes longer than 5 seconds yields null, which is reported as no
        // connection.
        return withTimeoutOrNull(5_000L) {
            checkInternetConnectionInternally()
        } ?: false
    }

    suspend fun checkInternetConnectionInternally(): Boolean {
        return withContext(Dispatchers.IO) {
            // Reachability probe: open a TCP connection to the subscription server of the settings.
            try {
                val socket = Socket()
                // A URL without an explicit port gives -1, so port 80 is used instead.
                val socketAddress = URI(AppEnvironment.get().baseUrl).let { InetSocketAddress(it.host, if (it.port > 0) it.port else 80) }

                // Waits at most 1500 ms, and any failure, including a malformed URL, returns
                // false.
                socket.connect(socketAddress, 1500)
                socket.close()
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
