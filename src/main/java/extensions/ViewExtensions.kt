/*
 * Forwards View.show and View.gone to util's show and hide.
 */
package extensions

import android.view.View
import util.hide
import util.show as showView

fun View.show() = showView()

fun View.gone() = hide()
