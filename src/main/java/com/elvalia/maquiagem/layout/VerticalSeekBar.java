/*
 * Shows a standard seek bar turned on its side. Measure and size callbacks swap width and height,
 * drawing rotates the canvas, and touch maps the vertical position to progress, with the top at
 * max and the bottom at 0. The change listener is kept here rather than given to the superclass,
 * and every progress change goes through setProgressInternally, which notifies that listener.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar
        extends AppCompatSeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rotating by -90 degrees about the origin and then shifting by the height makes the
     * superclass's horizontal drawing fill the tall view.
     */
    @Override
    public final void onDraw(Canvas c) {
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public final synchronized void onMeasure(int heightMeasureSpec, int widthMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the size swapped so the superclass lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) { return false; }

        int i;
        // 0, 1, 2 and 3 are the values of MotionEvent ACTION_DOWN, ACTION_UP, ACTION_MOVE and
        // ACTION_CANCEL. For example, with max 100 and height 400, a touch at y 100 gives 100 - 25
        // = 75.
        switch (event.getAction())
        {
            case 0:
                i = getMax() - (int)(getMax() * event.getY() / getHeight());
                setProgressInternally(i, true);
                if (changeListener != null)
                    changeListener.onStartTrackingTouch(this);
                break;

            case 1:
                i = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgressInternally(i, true);
                if (changeListener != null)
                    changeListener.onStopTrackingTouch(this);
                break;

            case 2:
                i = getMax() - (int)(getMax() * event.getY() / getHeight());
                setProgressInternally(i, true);
                break;

            case 3:
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
        }

        return true;
    }

    /**
     * Stored here instead of in the superclass, so every callback comes from this class's touch
     * and progress code.
     */
    public SeekBar.OnSeekBarChangeListener changeListener;

    @Override
    public final void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        changeListener = l;
    }

    /**
     * Notifies only when the value changes, but always reruns the swapped size handling so the
     * superclass lays out the track and thumb again for the new value.
     */
    public final void setProgressInternally(int progress, boolean fromUser) {
        if (progress != getProgress()) {
            super.setProgress(progress);
            if (changeListener != null)
                changeListener.onProgressChanged(this, progress, fromUser);
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    /**
     * Sets progress internally
     */
    @Override
    public final void setProgress(int progress) {
        // Calls from code report fromUser as false, unlike touch input.
        setProgressInternally(progress, false);
    }
}
