/*
 * Swaps in a caller-supplied Scroller for a ViewPager by setting its private field through
 * reflection.
 */
package app.view.pager

import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

internal fun ViewPager.setScroller(scroller: Scroller) {
    // Lookup or assignment failures are swallowed, leaving the pager's scroller unchanged.
    try {
        val viewPager = ViewPager::class.java
        // the pager's private field that holds its Scroller
        val mScroller: Field = viewPager.getDeclaredField("j")
        mScroller.isAccessible = true
        mScroller[this] = scroller
    } catch (e: NoSuchFieldException) {
    } catch (e: IllegalArgumentException) {
    } catch (e: IllegalAccessException) {
    }
}
