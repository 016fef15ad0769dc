/*
 * Runs the given callback on each ON_RESUME event and ignores all other events; it fires only
 * after being added to a lifecycle.
 */
package com.elvalia.payboxlib.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AppOnResumeCallback(private val onResume: () -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume.invoke()
        }
    }
}
