/*
 * Data-binding adapters that set an AppCompatImageView's drawable from a resource id.
 */
package app.view.binding

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter

object ViewBindingAdapter {

    @BindingAdapter("imageResId")
    @JvmStatic
    fun setImageResourceId(imageView: AppCompatImageView, @DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }

    @BindingAdapter("imageResIdNoneEmpty")
    @JvmStatic
    fun setImageResourceIfNonZero(imageView: AppCompatImageView, @DrawableRes resId: Int) {
        // Zero is not a resource id, so binding zero keeps whatever image the view already shows.
        if (resId != 0) imageView.setImageResource(resId)
    }
}
