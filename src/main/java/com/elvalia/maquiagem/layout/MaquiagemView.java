/*
 * Shows a photo in a custom view that the user can pinch-zoom and drag, with optional left and
 * right makeup overlays drawn on top, and mirrors the same base image and overlays into a separate
 * save bitmap. matrixSource maps bitmap pixels to view pixels. onSizeChanged fits it to the view,
 * and the scale listener, drags and translate animations change it in place. constrainBitmapToView
 * then pulls the image back so it either fills an axis without gaps or is centred on it. In acne
 * mode the magnifier is drawn and moved while a finger is down, and on finger up the touched point
 * is sent to the AcneListener. setAcneListener must therefore be called before acne mode is used.
 */
package com.elvalia.maquiagem.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.Serializable;

@SuppressLint("ViewConstructor")
public class MaquiagemView extends View implements Serializable {

    /**
     * Image that is shown and copied into saveBitmap; its size fixes widthBitmap and heightBitmap
     * at construction.
     */
    Bitmap bitmapSource;
    /**
     * Drawn alone, with no overlays and no write to saveBitmap, while isCompare is true.
     */
    Bitmap bitmapOriginal;

    /**
     * Bitmap-to-view transform; fitToSize replaces it, while zoom, drag and animation post changes
     * onto it.
     */
    Matrix matrixSource = new Matrix();

    /**
     * Each overlay matrix is drawn on top of the canvas matrix, so it positions the overlay in
     * bitmapSource pixel coordinates; the same matrix then places it both on screen and in
     * saveBitmap, whose canvas has no matrix.
     */
    public Bitmap leftEyeBitmap;
    public Matrix leftEyeMatrix = new Matrix();

    public Bitmap rightEyeBitmap;
    public Matrix rightEyeMatrix = new Matrix();

    public Bitmap leftEyelashBitmap;
    public Matrix leftEyelashMatrix = new Matrix();

    public Bitmap leftEyelineBitmap;
    public Matrix leftEyelineMatrix = new Matrix();

    public Bitmap rightEyelashBitmap;
    public Matrix rightEyelashMatrix = new Matrix();

    public Bitmap rightEyelineBitmap;
    public Matrix rightEyelineMatrix = new Matrix();

    public Bitmap leftEyebrowBitmap;
    public Matrix leftEyebrowMatrix = new Matrix();

    public Bitmap rightEyebrowBitmap;
    public Matrix rightEyebrowMatrix = new Matrix();

    /**
     * Each public paint is shared by the left and right overlay of one feature, so changing its
     * alpha or filter affects both sides at once.
     */
    Paint paintSource = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint eyePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint eyebrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint eyelashPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint eyelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Holds only the factor of the latest scale event, clamped to 0.1–5, not the accumulated zoom.
     */
    float mScaleFactor = 1.f;
    /**
     * Scratch array for Matrix.getValues, reused by onScale and constrainBitmapToView.
     */
    float[] values = new float[9];

    private ScaleGestureDetector mScaleDetector;
    int widthView;
    int heightView;
    int widthBitmap;
    int heightBitmap;

    public boolean isEyeEnabled = false;
    public boolean isEyelashEnabled = false;
    public boolean isEyelineEnabled = false;
    public boolean isEyebrowEnabled = false;

    /**
     * Fit-to-view scale set by fitToSize; zooming out never goes below it, and at this scale
     * constraining snaps without animation.
     */
    float minScale = 1f;

    float[] pointBuffer = new float[2];

    /**
     * Reused by getCenterOfImage, so every caller gets the same instance, which the next call
     * overwrites.
     */
    PointF centerOriginal;

    /**
     * Passed to the magnifier on each draw; 3.0 is what setRadiusScale gives for a value of 50.
     */
    float radiusScale = 3.0f;

    public boolean isCompare = false;
    public boolean isAcne = false;

    /**
     * Has no matrix applied, so saveBitmap receives the image at bitmap resolution regardless of
     * zoom or pan.
     */
    Canvas saveCanvas;

    public Bitmap saveBitmap;

    /**
     * saveBitmap must be mutable, because constructing a Canvas on an immutable bitmap throws.
     */
    public MaquiagemView(Context context, Bitmap bitmapSource, Bitmap bitmapOriginal, Bitmap saveBitmap) {
        super(context);
        this.bitmapSource = bitmapSource;
        this.bitmapOriginal = bitmapOriginal;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        widthBitmap = bitmapSource.getWidth();
        heightBitmap = bitmapSource.getHeight();

        magnifier = new LoupeRenderer();

        this.saveBitmap = saveBitmap;

        saveCanvas = new Canvas(saveBitmap);
    }

    /**
     * Paints the light-gray background, then the base image, then eyes, eyebrows, eyeline and
     * eyelashes in that order, so later features cover earlier ones. Every non-compare call also
     * repaints bitmapSource into saveBitmap before its overlays, so the previous frame's overlays
     * are covered wherever the source is opaque.
     */
    public void drawBitmaps(Canvas canvas, Matrix matrix, Paint paint) {

        // setMatrix replaces any matrix already on the canvas rather than combining with it.
        canvas.setMatrix(matrix);
        // drawColor ignores the matrix and fills the whole clip, which leaves gray bars around a
        // fitted image.
        canvas.drawColor(Color.LTGRAY);

        if (isCompare) {
            canvas.drawBitmap(bitmapOriginal, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmapSource, 0, 0, paint);

            saveCanvas.drawBitmap(bitmapSource, 0, 0, paint);

            //draw left eye makeup if enabled
            if (isEyeEnabled) {
                // Drawing a recycled bitmap throws, so a null or recycled overlay is skipped
                // rather than drawn.
                if (leftEyeBitmap != null && !leftEyeBitmap.isRecycled()) {
                    canvas.drawBitmap(leftEyeBitmap, leftEyeMatrix, eyePaint);
                }

                //draw right eye makeup if enabled
                if (rightEyeBitmap != null && !rightEyeBitmap.isRecycled()) {
                    canvas.drawBitmap(rightEyeBitmap, rightEyeMatrix, eyePaint);
                }

                if (leftEyeBitmap != null && !leftEyeBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(leftEyeBitmap, leftEyeMatrix, eyePaint);
                }

                //draw right eye makeup if enabled
                if (rightEyeBitmap != null && !rightEyeBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(rightEyeBitmap, rightEyeMatrix, eyePaint);
                }

            }

            //draw left eyebrow makeup if enabled
            if (isEyebrowEnabled) {
                if (leftEyebrowBitmap != null && !leftEyebrowBitmap.isRecycled()) {
                    canvas.drawBitmap(leftEyebrowBitmap, leftEyebrowMatrix, eyebrowPaint);
                }

                //draw right eyebrow makeup if enabled
                if (rightEyebrowBitmap != null && !rightEyebrowBitmap.isRecycled()) {
                    canvas.drawBitmap(rightEyebrowBitmap, rightEyebrowMatrix, eyebrowPaint);
                }

                if (leftEyebrowBitmap != null && !leftEyebrowBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(leftEyebrowBitmap, leftEyebrowMatrix, eyebrowPaint);
                }

                //draw right eyebrow makeup if enabled
                if (rightEyebrowBitmap != null && !rightEyebrowBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(rightEyebrowBitmap, rightEyebrowMatrix, eyebrowPaint);
                }

            }

            //draw left eyeline makeup if enabled
            if (isEyelineEnabled) {
                if (leftEyelineBitmap != null && !leftEyelineBitmap.isRecycled()) {
                    canvas.drawBitmap(leftEyelineBitmap, leftEyelineMatrix, eyelinePaint);
                }

                //draw right eyeline makeup if enabled
                if (rightEyelineBitmap != null && !rightEyelineBitmap.isRecycled()) {
                    canvas.drawBitmap(rightEyelineBitmap, rightEyelineMatrix, eyelinePaint);
                }

                if (leftEyelineBitmap != null && !leftEyelineBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(leftEyelineBitmap, leftEyelineMatrix, eyelinePaint);
                }

                //draw right eyeline makeup if enabled
                if (rightEyelineBitmap != null && !rightEyelineBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(rightEyelineBitmap, rightEyelineMatrix, eyelinePaint);
                }

            }

            //draw left eyelash makeup if enabled
            if (isEyelashEnabled) {
                if (leftEyelashBitmap != null && !leftEyelashBitmap.isRecycled()) {
                    canvas.drawBitmap(leftEyelashBitmap, leftEyelashMatrix, eyelashPaint);
                }

                //draw right eyelash makeup if enabled
                if (rightEyelashBitmap != null && !rightEyelashBitmap.isRecycled()) {
                    canvas.drawBitmap(rightEyelashBitmap, rightEyelashMatrix, eyelashPaint);
                }

                if (leftEyelashBitmap != null && !leftEyelashBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(leftEyelashBitmap, leftEyelashMatrix, eyelashPaint);
                }

                //draw right eyelash makeup if enabled
                if (rightEyelashBitmap != null && !rightEyelashBitmap.isRecycled()) {
                    saveCanvas.drawBitmap(rightEyelashBitmap, rightEyelashMatrix, eyelashPaint);
                }

            }
        }
    }

    /**
     * Maps the bitmap centre through matrixSource into view coordinates. For example, a 1000x800
     * bitmap at scale 0.5 translated by (40, 0) gives (500*0.5+40, 400*0.5) = (290, 200).
     */
    public PointF getCenterOfImage() {
        if (centerOriginal == null) {
            centerOriginal = new PointF();
        }
        if (pointBuffer == null) {
            pointBuffer = new float[2];
        }
        float originalWidth = widthBitmap / 2f;
        float originalHeight = heightBitmap / 2f;

        pointBuffer[0] = originalWidth;
        pointBuffer[1] = originalHeight;

        matrixSource.mapPoints(pointBuffer);

        centerOriginal.set(pointBuffer[0], pointBuffer[1]);

        return centerOriginal;
    }

    /**
     * Replaces matrixSource with a uniform scale that fits the whole bitmap inside the container
     * and centres it, discarding any zoom and pan. For example, a 2000x1000 bitmap in a 1000x1000
     * view gets scale min(0.5, 1) = 0.5 and a translation of (0, (1000-500)/2) = (0, 250). A zero
     * or negative size leaves everything unchanged.
     */
    public final void fitToSize(int containerWidth, int containerHeight) {
        if (containerWidth > 0 && containerHeight > 0) {
            float originalWidth = bitmapSource.getWidth();
            float originalHeight = bitmapSource.getHeight();

            float widthScale = containerWidth / originalWidth;
            float heightScale = containerHeight / originalHeight;
            float initialScale = Math.min(widthScale, heightScale);
            minScale = initialScale;
            matrixSource = new Matrix();
            matrixSource.reset();
            matrixSource.postScale(initialScale, initialScale);
            matrixSource.postTranslate(
                    (containerWidth - (originalWidth * initialScale)) / 2f,
                    (containerHeight - (originalHeight * initialScale)) / 2f);
            invalidate();
        }
    }

    /**
     * Zooms around the image's current on-screen centre rather than the pinch focus, and each
     * event multiplies the existing scale. If the result falls below minScale, it scales back up
     * by the ratio around the same centre, e.g. minScale 0.5 and scale 0.4 gives a further factor
     * of 1.25. MSCALE_X equals the zoom here because matrixSource only ever receives scales and
     * translations.
     */
    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor = detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
            PointF center = getCenterOfImage();
            matrixSource.postScale(mScaleFactor, mScaleFactor, center.x, center.y);

            matrixSource.getValues(values);

            if (values[Matrix.MSCALE_X] < minScale) {
                matrixSource.postScale(minScale / values[Matrix.MSCALE_X], minScale / values[Matrix.MSCALE_X], center.x, center.y);
            }

            invalidate();
            return true;
        }
    }

    /**
     * Reused scratch rectangles, plus the tolerance used to compare the float scale with minScale.
     */
    RectF bitmapRect = new RectF();
    RectF viewRect = new RectF();
    float epsilon = 0.01f;

    /**
     * Maps the bitmap bounds into view space and computes a correction per axis. When the image is
     * larger than the view, the correction closes a gap at an edge, and the right or bottom check
     * wins if both apply. Otherwise it centres the image, e.g. an 800-wide image at left 50 in a
     * 1000-wide view gets dx = (1000-800)/2 - 50 = 50.
     */
    public final void constrainBitmapToView(float originalWidth, float originalHeight, boolean withAnimation) {
        bitmapRect.set(0, 0, originalWidth, originalHeight);
        viewRect.set(0, 0, widthView, heightView);

        matrixSource.mapRect(bitmapRect);

        float dx = 0;
        float dy = 0;

        if (widthView < bitmapRect.width()) {
            if (bitmapRect.left > viewRect.left) {
                dx = viewRect.left - bitmapRect.left;
            }
            if (bitmapRect.right < viewRect.right) {
                dx = viewRect.right - bitmapRect.right;
            }
        } else {
            dx = (widthView - bitmapRect.width()) / 2f - bitmapRect.left;
        }

        if (heightView < bitmapRect.height()) {
            if (bitmapRect.top > viewRect.top) {
                dy = viewRect.top - bitmapRect.top;
            }
            if (bitmapRect.bottom < viewRect.bottom) {
                dy = viewRect.bottom - bitmapRect.bottom;
            }
        } else {
            dy = (heightView - bitmapRect.height()) / 2f - bitmapRect.top;
        }

        matrixSource.getValues(values);
        float currentScale = values[Matrix.MSCALE_X];

        // At the minimum scale the image snaps back at once, otherwise it may animate
        if (currentScale > minScale - epsilon && currentScale < minScale + epsilon) {
            matrixSource.postTranslate(dx, dy);
            invalidate();
        } else if (withAnimation) {
            animateTranslate(dx, dy);
        }
    }

    /**
     * 20 steps at 15 ms each, so a correction takes roughly 300 ms.
     */
    int animationCount;
    int animationLimitTranslate = 20;
    int frameDurationTranslate = 15;

    Runnable animatorTranslate;

    /**
     * Splits the shift into 20 equal steps of dx/20 and dy/20, so the full shift is applied after
     * the last step. Any pending animation is removed first so two corrections never run together.
     * The first step runs on the next post, and the remaining 19 run delayed.
     */
    public void animateTranslate(final float dx, final float dy) {
        animationCount = 0;
        if (animatorTranslate != null) {
            removeCallbacks(animatorTranslate);
        }

        animatorTranslate = new Runnable() {
            @Override
            public void run() {
                animationCount++;
                matrixSource.postTranslate(dx / animationLimitTranslate, dy / animationLimitTranslate);
                boolean animating = animationCount < animationLimitTranslate;
                if (animating) {
                    postDelayed(this, frameDurationTranslate);
                }
                postInvalidate();
            }
        };

        post(animatorTranslate);
    }

    /**
     * followFinger is true from the first finger down until up, cancel or a second finger; the
     * magnifier is active only then and only in acne mode.
     */
    LoupeRenderer magnifier;
    boolean followFinger = false;
    private float mLastTouchX;
    private float mLastTouchY;

    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Maps the value linearly: 0 gives 4.0, 50 gives 3.0 and 100 gives 2.0.
     */
    public void setRadiusScale(int value) {
        radiusScale = 4.0f - (value / 50.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBitmaps(canvas, matrixSource, paintSource);

        if (isMagnifierActive()) {
            // Drawn after the image and overlays, so the magnifier sits on top of them.
            magnifier.draw(canvas, bitmapSource, paintSource, widthView, heightView, true, radiusScale);
        }
    }

    /**
     * Every size change refits the image, so any zoom and pan are reset.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        widthView = w;
        heightView = h;
        magnifier.resize(widthView);
        fitToSize(w, h);
    }

    /**
     * The scale detector sees every event first. After the switch the magnifier position is
     * updated and a redraw is posted, and returning true keeps the whole gesture coming to this
     * view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();

                mLastTouchX = x;
                mLastTouchY = y;
                followFinger = true;

                // Save the ID of this pointer.
                mActivePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position.
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);

                // In magnifier mode a drag moves only the magnifier, so the image stays still
                // under the finger.
                if (isMagnifierActive()) {
                    // move magnifier
                    magnifier.mapTouchPoint(matrixSource, x, y);
                } else {
                    // Pans by the change since the last event, then constrains without animation
                    // so the drag stays responsive.
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    matrixSource.postTranslate(dx, dy);
                    constrainBitmapToView(widthBitmap, heightBitmap, false);
                    mLastTouchX = x;
                    mLastTouchY = y;
                }

                break;
            }

            // The magnifier check below still sees followFinger as true, because it is cleared
            // only afterwards.
            case MotionEvent.ACTION_UP: {
                constrainBitmapToView(widthBitmap, heightBitmap, true);

                mActivePointerId = MotionEvent.INVALID_POINTER_ID;

                if (isMagnifierActive()) {

                    // The magnifier point is checked against the bitmap bounds after an offset of
                    // 10, with radius 10 sent along. For example, in a 1000x800 bitmap the point
                    // (995, 100) tests (1005, 110), which lies outside, so no call is made.
                    bitmapRect.set(0, 0, widthBitmap, heightBitmap);
                    int x = (int) magnifier.getTouchX();
                    int y = (int) magnifier.getTouchY();

                    if (bitmapRect.contains(x + 10, y + 10)) {
                        acneListener.onAcneTouched(x, y, 10);
                    }
                }
                followFinger = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                followFinger = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            // A second finger ends magnifier following and then shares the pointer-up handling
            // below.
            case MotionEvent.ACTION_POINTER_DOWN:
                followFinger = false;
                // fall through
            case MotionEvent.ACTION_POINTER_UP: {
                constrainBitmapToView(widthBitmap, heightBitmap, true);
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                // When the tracked finger lifts, tracking moves to the other of the first two
                // pointers and its position becomes the drag origin, so the next move does not
                // jump.
                if (pointerId == mActivePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        magnifier.updatePosition(matrixSource, widthView, heightView);

        postInvalidate();

        return true;
    }

    /**
     * True only when acne mode is on and a finger is down.
     */
    public boolean isMagnifierActive() {
        return isAcne && followFinger;
    }

    public int getViewHeight(){
        return heightView;
    }

    public int getViewWidth(){
        return widthView;
    }

    /**
     * Called directly on an acne finger-up without a null check.
     */
    AcneListener acneListener;

    public void setAcneListener(AcneListener acneListener) {
        this.acneListener = acneListener;
    }

    /**
     * Receives a point checked against the bitmap bounds, plus a radius, which is always 10 from
     * onTouchEvent.
     */
    public interface AcneListener {
        void onAcneTouched(int x, int y, int radius);
    }

}
