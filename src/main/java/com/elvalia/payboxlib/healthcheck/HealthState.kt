/*
 * Health check states held by the controller. Only ServerError carries data: the response code and
 * message.
 */
package com.elvalia.payboxlib.healthcheck

internal sealed class HealthState {

    object Loading : HealthState()

    object Idle : HealthState()

    object Waiting : HealthState()

    object Success : HealthState()

    data class ServerError(val code: Int?, val errorMessage: String) : HealthState()
}
