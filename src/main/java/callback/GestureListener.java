/*
 * Passes each touch a view gets to a GestureDetector, whose listener sorts flings by their
 * dominant axis and sends them and double taps to the abstract hooks. An instance is set on a view
 * as its touch listener.
 */
package callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches into swipes (left, right, or a direction for any fling) and double taps.
 * onSwipe gets 0 for left, 1 for right, 2 for up and 3 for down.
 */
public abstract class GestureListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector detector;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming every down keeps the view receiving the gesture; returning false here
                // would cut off the later events that fling and double-tap detection need.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                GestureListener.this.onDoubleTap();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 is null when the detector did not see the gesture's down event.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The dominant axis decides the direction: dx -150, dy 40 is horizontal, and 150 ≥
                // 100 with speed ≥ 100 gives onSwipeLeft then onSwipe(0). A tie of |dx| and |dy|
                // goes to the vertical branch.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // A move shorter than 100 px or slower than 100 px/s is not a swipe, and false
                    // leaves the fling unclaimed.
                    if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) return false;
                    if (dx < 0) {
                        onSwipeLeft();
                        onSwipe(0);
                    } else {
                        onSwipeRight();
                        onSwipe(1);
                    }
                } else {
                    if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) return false;
                    onSwipe(dy < 0 ? 2 : 3);
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True for every down event, because onDown always claims it.
        return detector.onTouchEvent(event);
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();

    public abstract void onDoubleTap();

    public abstract void onSwipe(int direction);
}
