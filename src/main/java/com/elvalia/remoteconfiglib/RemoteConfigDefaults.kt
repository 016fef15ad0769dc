/*
 * Collects fallback values by key; a repeated key keeps the last value put.
 */
package com.elvalia.remoteconfiglib

import java.util.TreeMap

class RemoteConfigDefaults {

    val values: MutableMap<String, Any> = TreeMap()

    fun putDefaults(vararg values: Pair<String, Any>) {
        this.values.putAll(values)
    }
}
