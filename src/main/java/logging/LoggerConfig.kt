package logging

/** Turns the analytics debug log on or off. */
class LoggerConfig(val isEnabled: Boolean) {
    /**
     * Gives the same value as isEnabled, which is fixed at construction.
     */
    fun isDebugEnabled(): Boolean = isEnabled
}
