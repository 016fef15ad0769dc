/*
 * Wraps a lambda as a LiveData Observer, with equality following the lambda, so wrappers around
 * one function instance compare equal.
 */
package com.elvalia.gallerylib.ui

import androidx.lifecycle.Observer

internal class FunctionalObserver<T>(private val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionalObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
