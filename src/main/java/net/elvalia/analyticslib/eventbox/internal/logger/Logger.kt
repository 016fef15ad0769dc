/*
 * Logging contract taking message lambdas, letting implementations decide when to build text.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

internal interface Logger {
    fun info(throwable: Throwable? = null, message: () -> String? = { null })
    fun error(throwable: Throwable? = null, message: () -> String? = { null })
}
