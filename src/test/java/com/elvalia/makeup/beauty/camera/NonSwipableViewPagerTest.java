/*
 * One test of NonSwipableViewPager's swipe switch, with a two-page adapter set. While swiping is
 * off, a single ACTION_DOWN event is refused by both onInterceptTouchEvent and onTouchEvent. Once
 * swiping is back on, onTouchEvent consumes it.
 */
package com.elvalia.makeup.beauty.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NonSwipableViewPagerTest {
    @Test
    public void headerPagerIgnoresSwipesOnlyWhileSwipingIsOff() {
        NonSwipableViewPager pager = new NonSwipableViewPager(RuntimeEnvironment.getApplication(), null);
        // ViewPager's own onTouchEvent returns false without an adapter holding pages. Without
        // this adapter, the last assert would fail for reasons unrelated to the switch.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        long t = SystemClock.uptimeMillis();
        // The same down event at (10, 10) is reused for every call.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0);

        pager.setSwipingEnabled(false);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));

        pager.setSwipingEnabled(true);
        assertTrue(pager.onTouchEvent(down));
    }
}
