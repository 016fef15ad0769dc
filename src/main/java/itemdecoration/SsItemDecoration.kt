package itemdecoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.R

/**
 * Spaces the screenshots of a horizontal list apart: half the spacing on each side of every item.
 */
class SsItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    /**
     * Two neighbors together make one full spacing, while the list ends get only half. An odd
     * spacing loses a pixel: 9 gives 4 per side.
     */
    private val halfSpacing = resources.getDimensionPixelSize(R.dimen.dialogslib_ss_item_spacing) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfSpacing
        outRect.right = halfSpacing
    }
}
