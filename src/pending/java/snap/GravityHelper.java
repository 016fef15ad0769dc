/*
 * Picks the RecyclerView child a snap should land on for a LinearLayoutManager or
 * GridLayoutManager, and how far to scroll to align it, under one of four gravities. findSnapView
 * marks a snap as pending. scrollListener clears that mark when the list starts settling. On idle
 * with the mark still set, it reports getSnapPosition to the listener. Horizontal gravities read
 * the layout direction at attach time; right-to-left makes the start and end distance methods hand
 * over to each other.
 */
package snap;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import snap.GravitySnapHelper.SnapListener;

public class GravityHelper {

    /**
     * Set only in attachToRecyclerView and only for START or END, so it stays false for TOP and
     * BOTTOM.
     */
    public boolean isRtl;
    /**
     * True after findSnapView returns a view. False after it returns null, on SETTLING, or once
     * the idle report has run.
     */
    public boolean snapPending;
    public int gravity;
    public boolean snapToEnd;

    public SnapListener snapListener;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapPending = false;
            }
            // Fires only if a view was found since the last SETTLING state. NO_POSITION is not
            // passed on, but the pending mark is cleared either way.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending && snapListener != null) {
                final int snapPosition = getSnapPosition(recyclerView);
                if (snapPosition != RecyclerView.NO_POSITION) {
                    snapListener.onSnapPositionChanged(snapPosition);
                }
                snapPending = false;
            }
        }
    };

    /**
     * Instantiates GravityHelper
     * @param gravity START | END | TOP | BOTTOM constants
     * @param snapToEnd whether to still snap to the edge item when the end of the list is reached
     * @param snapListener listener that will be called with the new snap position once scrolling stops
     */
    public GravityHelper(int gravity, boolean snapToEnd, SnapListener snapListener) {
        // Only the four exact constants pass; a combination such as START | TOP is rejected.
        if (gravity != Gravity.START && gravity != Gravity.END &&
                gravity != Gravity.BOTTOM && gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }
        this.snapToEnd = snapToEnd;
        this.gravity = gravity;
        this.snapListener = snapListener;
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (recyclerView != null) {
            // The fling listener is cleared before attaching. scrollListener is added only when a
            // listener was given, so without one no positions are reported.
            recyclerView.setOnFlingListener(null);
            if (gravity == Gravity.START || gravity == Gravity.END) {
                isRtl = recyclerView.getContext().getResources().getConfiguration()
                        .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            }
            if (snapListener != null) recyclerView.l(scrollListener);
        }
    }

    /**
     * Returns {x, y} distances for targetView, with 0 on an axis whose check (l() or m()) is
     * false. START and TOP use distanceToEnd, END and BOTTOM use distanceToStart.
     */
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.l()) {
            if (gravity == Gravity.START) {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }
        if (layoutManager.m()) {
            if (gravity == Gravity.TOP) {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * The force flag ends the mutual call: in RTL this hands over once to distanceToEnd with the
     * flag true, which then computes directly. Neither method recurses more than one level.
     */
    public final int distanceToStart(View targetView, OrientationHelper helper, boolean forceLayoutDirection) {
        if (isRtl && !forceLayoutDirection) {
            return distanceToEnd(targetView, helper, true);
        } else {
            return helper.d(targetView) - helper.i();
        }
    }

    public final int distanceToEnd(View targetView, OrientationHelper helper, boolean forceReverseLayout) {
        if (isRtl && !forceReverseLayout) {
            return distanceToStart(targetView, helper, true);
        } else {
            return helper.g(targetView) - helper.m();
        }
    }

    public final View findStartSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int firstPosition = ((LinearLayoutManager) layoutManager).f2();
            int skip = 1;
            // in a grid layout step by the span count
            if (layoutManager instanceof GridLayoutManager) {
                skip = ((GridLayoutManager) layoutManager).Y2() - 1 + 1;
            }
            if (firstPosition == RecyclerView.NO_POSITION) return null;
            View firstVisibleView = layoutManager.D(firstPosition);
            float start;
            if (isRtl) {
                start = helper.d(firstVisibleView);
            }else {
                start = helper.n() - helper.g(firstVisibleView);
            }
            // The first visible view is chosen when ratio > 0.5 and atStart is false, or when
            // snapToEnd and atStart both hold. atStart alone gives null; otherwise the view skip
            // positions earlier is used. Example: start 60 over e() 100 gives 0.6, choosing the
            // first visible view, while 30 gives 0.3, choosing the earlier one. A zero e() yields
            // Infinity or NaN, not an exception.
            float ratio = start / helper.e(firstVisibleView);
            boolean atStart = ((LinearLayoutManager) layoutManager).Y1() == 0;
            if (ratio > .5 && !atStart) {
                return firstVisibleView;
            } else if (snapToEnd && atStart) {
                return firstVisibleView;
            } else if (atStart) {
                return null;
            }
            return layoutManager.D(firstPosition - skip);
        }
        return null;
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = null;
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                view = findEndSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                view = findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.START) {
                view = findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {
                view = findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        // A non-linear layout manager or an unmatched gravity leaves view null, which also clears
        // snapPending.
        snapPending = view != null;
        return view;
    }

    /**
     * Mirrors findStartSnapView: it measures the last visible view, treats d2() equal to Z() - 1
     * as atEnd, and falls back to the view skip positions later.
     */
    public final View findEndSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int lastPosition = ((LinearLayoutManager) layoutManager).c2();
            int skip = 1;
            // in a grid layout step by the span count
            if (layoutManager instanceof GridLayoutManager) {
                skip = ((GridLayoutManager) layoutManager).Y2() - 1 + 1;
            }
            if (lastPosition == RecyclerView.NO_POSITION) return null;
            View lastVisibleView = layoutManager.D(lastPosition);
            float end;
            if (isRtl) {
                end = helper.n() - helper.g(lastVisibleView);
            } else {
                end = helper.d(lastVisibleView);
            }
            float ratio = end / helper.e(lastVisibleView);
            boolean atEnd = ((LinearLayoutManager) layoutManager).d2() ==
                    layoutManager.Z() - 1;
            if (ratio > .5 && !atEnd) {
                return lastVisibleView;
            } else if (snapToEnd && atEnd) {
                return lastVisibleView;
            } else if (atEnd) {
                return null;
            }
            return layoutManager.D(lastPosition + skip);
        }
        return null;
    }

    /**
     * Created on the first call and kept, so later calls return it whatever layoutManager is
     * passed.
     */
    public final OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {

        if (this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.a(layoutManager);
        }
        return this.horizontalHelper;
    }

    /**
     * START and TOP report Y1(), END and BOTTOM report d2(); a non-linear manager gives
     * NO_POSITION.
     */
    public int getSnapPosition(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.START ||
                    gravity == Gravity.TOP) {
                return ((LinearLayoutManager) layoutManager).Y1();
            } else if (gravity == Gravity.END ||
                    gravity == Gravity.BOTTOM) {
                return ((LinearLayoutManager) layoutManager).d2();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Null until the getters below first create them.
     */
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    public final OrientationHelper getVerticalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {

        if (this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.c(layoutManager);
        }
        return this.verticalHelper;
    }

}
