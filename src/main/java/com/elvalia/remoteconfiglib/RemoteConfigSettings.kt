package com.elvalia.remoteconfiglib

/**
 * Builds the manager that RemoteConfig.initialize takes.
 */
class RemoteConfigSettings {

    class Builder(

    ) {
        /**
         * One defaults instance per builder, shared by every manager it builds.
         */
        private val defaults = RemoteConfigDefaults()
        private var errorCallback: ErrorCallback? = null

        // Repeating a key keeps its last value.
        fun setDefaults(vararg values: Pair<String, Any>): Builder {
            defaults.putDefaults(*values)
            return this
        }

        /**
         * Optional, so the manager gets null if this is never called. A second call replaces the
         * first.
         */
        fun setErrorListener(errorCallback: ErrorCallback): Builder {
            this.errorCallback = errorCallback
            return this
        }

        // Settings are always null here. The manager shares this defaults instance, so
        // setDefaults after build still changes its read fallbacks.
        fun build(fetchType: FetchMode): RemoteConfigManager {
            // Each build makes a new manager with the builder's current callback.
            return RemoteConfigManagerImpl(
                defaults,
                fetchType,
                errorCallback,
                null
            )
        }
    }
}
