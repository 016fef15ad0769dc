package com.elvalia.remoteconfiglib

/** Reads remote config values by name. */
interface RemoteConfigReader {
    fun getLong(key: String): Long
    /**
     * The result is nullable, so callers must handle null.
     */
    fun <T> getJson(jsonKey: String, classType: Class<T>): T?
}
