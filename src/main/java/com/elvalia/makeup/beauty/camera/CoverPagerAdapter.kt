/*
 * Serves two views that already exist in the layout as the pager's two pages. Each page is looked
 * up by id, so none is inflated or added.
 */
package com.elvalia.makeup.beauty.camera

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class CoverPagerAdapter : PagerAdapter() {
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val resId = when (position) {
            0 -> R.id.imageViewCover
            1 -> R.id.layoutNativeAd
            else -> 0
        }
        return collection.findViewById<View>(resId)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Pages are views of the layout itself, so nothing is removed here.
    }

    override fun getCount() = 2

    /**
     * The view found by instantiateItem is itself the page key, so a page matches only its own
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
