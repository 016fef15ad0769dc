package viewextensions

import android.view.View
import extensions.gone
import extensions.show as showView

fun View.show() = showView()

fun View.hide() = gone()

/** Hides a container, taking it out of the layout. */
fun View.hideContainer() = gone()
