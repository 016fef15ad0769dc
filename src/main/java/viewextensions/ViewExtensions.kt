package viewextensions

import android.view.View
import util.hide as hideView
import util.show as showView

/**
 * Forwards to util's show and hide, imported under other names so they do not clash with these.
 */
fun View.show() = showView()

fun View.hide() = hideView()

/** Hides a container, taking it out of the layout. */
fun View.hideContainer() = hideView()
