package screenview

import android.os.Bundle

/** Logs a screen view once per screen: on its first creation, not when it is recreated. */
fun logScreenView(savedInstanceState: Bundle?, log: () -> Unit) {
    if (savedInstanceState == null) log()
}
