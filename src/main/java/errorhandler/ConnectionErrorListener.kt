package errorhandler

/**
 * Receives the errors of the billing library (connection, health check, local store).
 */
fun interface ConnectionErrorListener {
    /**
     * A fun interface, so a Kotlin lambda can serve as the listener.
     */
    fun onError(throwable: Throwable)
}
