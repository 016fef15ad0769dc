package savedstate

import android.os.Bundle

/**
 * Runs [block] when a screen is recreated from saved state, so ads loaded for the old instance are dropped;
 * on a first create the ads loaded at start are kept.
 */
object AdReloader {
    fun run(savedInstanceState: Bundle?, block: () -> Unit) {
        // A null bundle means a first create, so the block is skipped and the ads loaded at start
        // stay.
        if (savedInstanceState != null) block()
    }
}
