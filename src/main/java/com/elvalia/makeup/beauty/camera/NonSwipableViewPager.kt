/*
 * A ViewPager whose touch swiping can be turned off at runtime. Only the touch hooks are
 * overridden, so page changes made in code still work.
 */
package com.elvalia.makeup.beauty.camera

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * When false, both touch hooks return false. The pager then neither takes touches from its
     * children nor handles drags itself.
     */
    var swipingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipingEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipingEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
