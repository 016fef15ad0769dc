/*
 * Exception passed to the listener, with a "code : message" text.
 */
package com.elvalia.payboxlib.healthcheck

internal class HealthCheckServerException(private val serverErrorMessage: String): Exception(
    serverErrorMessage
)
