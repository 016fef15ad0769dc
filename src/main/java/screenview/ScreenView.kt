package screenview

import android.os.Bundle
import savedstate.logOnFirstCreate

/** Logs a screen view once per screen: on its first creation, not when it is recreated. */
fun logScreenView(savedInstanceState: Bundle?, log: () -> Unit) = logOnFirstCreate(savedInstanceState, log)
