/*
 * Binds corner_radius by rebuilding the image view's shape appearance with that size on all
 * corners, keeping its other shape settings.
 */
package app.view.binding

import androidx.databinding.BindingAdapter
import com.google.android.material.imageview.ShapeableImageView

@BindingAdapter(value = ["corner_radius"])
fun setCornerRadius(shapeableImageView: ShapeableImageView, cornerRadius: Float) {
    shapeableImageView.shapeAppearanceModel =
        shapeableImageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(cornerRadius).build()
}
