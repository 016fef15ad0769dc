package app.view.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

/**
 * Marks whether this view is reused for different contents over time, such as a view that is
 * part of a pager's view pool.
 */
internal fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    // Stored as a tag, so it stays on the view until overwritten.
    setTag(isPoolingContainerTagKey, isPoolingContainer)
}

val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag

val isPoolingContainerTagKey = R.id.is_pooling_container_tag

/**
 * Clears the listeners held by `this` view and by every view below it in the hierarchy.
 */
internal fun View.clearPoolingTree() {
    // allViews includes this view itself; views with no holder get an empty one created and
    // tagged.
    for (poolChild in allViews) {
        poolChild.getOrCreateListenerHolder().clear()
    }
}

/**
 * Clears the listeners held by the children of `this` view group.
 */
fun ViewGroup.clearPoolingChildren() {
    // Only direct children are cleared, not this group or deeper descendants.
    for (poolChild in children) {
        poolChild.getOrCreateListenerHolder().clear()
    }
}

/**
 * Returns the [ListenerHolder] stored in `this` view's tag, creating and storing it if necessary.
 */
fun View.getOrCreateListenerHolder(): ListenerHolder {
    // Throws ClassCastException if something other than a ListenerHolder is stored under this key.
    var holder = getTag(listenerHolderTagKey) as ListenerHolder?
    if (holder == null) {
        holder = ListenerHolder()
        setTag(listenerHolderTagKey, holder)
    }
    return holder
}
