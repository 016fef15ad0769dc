/*
 * Draws a seek bar whose filled segment grows from the centre toward the thumb: leftward for
 * progress below half of max and rightward above it. Each draw paints the full track in gray, then
 * the accent segment from the centre, then a gray dot at the centre, and finally lets the
 * superclass draw over them. Track height, colours and the midpoint are set up in the two-argument
 * constructor.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.drawable.ColorIds;
import app.drawable.DimenIds;

public class StartPositionSeekBar extends AppCompatSeekBar {
    public Rect trackRect;
    public Paint trackPaint;
    public int accentColor;
    public int inactiveColor;
    public int trackHeight;
    /**
     * Read once from getMax() in the constructor, so they hold the max at that time.
     */
    public float midProgress;
    public float progressScale;


    public StartPositionSeekBar(Context context) {
        this(context, null);
    }

    public StartPositionSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Segment ends are measured from the padded content area: with no padding, width 400, max 100
     * and progress 75, the right end is 200 + (400/100)*25 = 300, so the fill spans 200 to 300.
     * The fill starts at getWidth()/2, which matches the content centre only when left and right
     * padding are equal.
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {

        trackRect.set(0 + getThumbOffset(), getHeight() / 2 - trackHeight / 2,
                getWidth() - getThumbOffset(), getHeight() / 2 + trackHeight / 2);

        //draw inactive background of seek bar
        trackPaint.setColor(inactiveColor);
        canvas.drawRect(trackRect, trackPaint);

        // At exactly midProgress neither branch fills anything, and only the centre dot shows.
        if (getProgress() > midProgress) {
            //draw positive active progress part
            trackRect.set(getWidth() / 2, getHeight() / 2 - trackHeight / 2,
                    (int) (getPaddingLeft() + getWidthWithoutPadding() / 2f
                            + (getWidthWithoutPadding() / progressScale) * (getProgress() - midProgress)),
                    getHeight() / 2 + trackHeight / 2);
            trackPaint.setColor(accentColor);
            canvas.drawRect(trackRect, trackPaint);
        }

        if (getProgress() < midProgress) {
            //draw negative active progress part
            trackRect.set((int) (getPaddingLeft() + getWidthWithoutPadding() / 2f
                            - (getWidthWithoutPadding() / progressScale) * (midProgress - getProgress())),
                    getHeight() / 2 - trackHeight / 2,
                    getWidth() / 2,
                    getHeight() / 2 + trackHeight / 2);
            trackPaint.setColor(accentColor);
            canvas.drawRect(trackRect, trackPaint);
        }

        trackPaint.setColor(inactiveColor);
        // The dot has a radius of twice the track height and is drawn before the superclass, so
        // the thumb stays above it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, trackHeight * 2, trackPaint);

        super.onDraw(canvas);
    }


    /**
     * Width of the content area, used as the full progress span.
     */
    public int getWidthWithoutPadding() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * This constructor sets up the paint and rect; the one-argument constructor delegates here, while the
     * three-argument one leaves them null, so onDraw would fail.
     */
    public StartPositionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        //init seek bar track rectangle
        trackRect = new Rect();

        //init paint
        trackPaint = new Paint();

        //init seekbar height
        trackHeight = (int) context.getResources().getDimension(DimenIds.maq_start_point_seekbar_height);

        //calculate mid progress of seek bar
        midProgress = getMax() / 2f;

        //calculate progress scale
        progressScale = getMax();

        accentColor = context.getResources().getColor(ColorIds.colorAccent);
        // Fixed opaque gray for both the unfilled track and the centre dot.
        inactiveColor = 0xffaaaaaa;
    }
}
