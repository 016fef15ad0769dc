package util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates a list item layout into its data binding, with the list as parent for the layout
 * params but not attached to it (the RecyclerView adds the item itself).
 */
object ViewInflater {
    /**
     * attachToParent is false because the RecyclerView adds the view itself; attaching here would
     * give it a parent and make that add throw.
     */
    fun <T : ViewDataBinding> inflate(parent: ViewGroup, @LayoutRes layoutId: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
}
