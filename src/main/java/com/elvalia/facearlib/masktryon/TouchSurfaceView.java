package com.elvalia.facearlib.masktryon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview surface; TrackerFragment reads touches on it for swipes and double taps.
 */
public class TouchSurfaceView extends SurfaceView {
    /**
     * Only inflation from a layout is supported; there is no code-only constructor.
     */
    public TouchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
