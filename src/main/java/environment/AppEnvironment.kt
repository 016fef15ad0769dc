package environment

/**
 * Where the subscription API lives. The base URL is a setting: the system property "paybox.server.url", which
 * points at this machine unless it is set.
 */
class AppEnvironment(val isDev: Boolean, val baseUrl: String) {
    companion object {
        @Volatile
        var isDev = false

        /**
         * A new instance on each call, so later changes to isDev or the property are picked up.
         */
        fun get() = AppEnvironment(isDev, System.getProperty("paybox.server.url") ?: "http://127.0.0.1:8080/")
    }
}
