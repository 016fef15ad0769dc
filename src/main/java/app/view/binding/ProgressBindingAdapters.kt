/*
 * Data-binding adapter that tints a ProgressBar's indeterminate drawable with the bound color.
 */
package app.view.binding

import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter

object ProgressBindingAdapters {

    @JvmStatic
    @BindingAdapter("indeterminateTintColor")
    fun setIndeterminateTintColor(progressBar: ProgressBar, @ColorInt color: Int) {
        // A bar without an indeterminate drawable is left untouched.
        progressBar.indeterminateDrawable?.let { drawable ->
            DrawableCompat.setTint(drawable, color)
        }
    }
}
