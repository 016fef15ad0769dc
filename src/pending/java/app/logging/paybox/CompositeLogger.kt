/*
 * Sends each log message to a debug-gated Logcat logger and an optional crash logger, appending
 * the app version to the text first.
 */
package app.logging.paybox

import version.VersionProvider

internal class CompositeLogger(
    private val debug: Boolean,
    private val payboxCrashLogger: Logger2?
) : Logger2 {

    private val loggers = ArrayList<Logger2>().apply {
        add(LogcatLogger(debug = debug))
        if (payboxCrashLogger != null) add(payboxCrashLogger)
    }

    override fun log(loggingMessage: LogMessage) {
        loggers.forEach {
            it.log(loggingMessage.appendSuffix(versionSuffix))
        }
    }

    /**
     * Recomputed on every read, once per logger; an empty string when no version is known.
     */
    val versionSuffix: String
        get() = if (VersionProvider.getVersion() != null) {
            " [ appVersion - ${VersionProvider.getVersion()}]"
        } else {
            ""
        }
}
