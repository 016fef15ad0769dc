package com.elvalia.remoteconfiglib

/** Told about errors while remote config is set up or updated. */
fun interface ErrorCallback {
    /**
     * A fun interface, so a Kotlin lambda can be passed.
     */
    fun onError(throwable: Throwable)
}

typealias ConfigUpdateListener = com.google.firebase.remoteconfig.ConfigUpdateListener
