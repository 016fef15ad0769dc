/*
 * Frame layout that is always as tall as it is wide.
 */
package com.elvalia.gallerylib.data.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec makes the height follow the width's
        // constraints, so the view is measured square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
