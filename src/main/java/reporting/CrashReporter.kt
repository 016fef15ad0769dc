package reporting

/**
 * The same report under the name the gallery and the rewarded ads use.
 */
object CrashReporter {
    @JvmField
    val instance: CrashReporter = this

    fun report(throwable: Throwable) = ErrorReporter.report(throwable)
}
