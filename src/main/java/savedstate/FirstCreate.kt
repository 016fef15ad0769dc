package savedstate

import android.os.Bundle

/** Runs [block] on a screen's first creation only, not when it is recreated from saved state. */
inline fun logOnFirstCreate(savedInstanceState: Bundle?, block: () -> Unit) {
    // Inline, so a return inside block returns from the caller; the opposite test of AdReloader.
    if (savedInstanceState == null) block()
}
