/*
 * Lets the user place face landmarks by hand on a bitmap they can zoom and pan. imageMatrix maps
 * image pixels to view pixels and is shared by drawing, hit testing, panning, pinch zoom and the
 * loupe. onSizeChanged fits it to the bounds rectangle, a touch down selects a landmark within
 * reach, and moves then either drag that landmark through the LoupeRenderer or pan the image.
 * Lifting the finger reports the change to the listener and animates the image back inside the
 * view. The image itself is drawn by MaquiagemView.drawBitmaps with the same matrix.
 */
package com.elvalia.maquiagem.layout;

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

import com.elvalia.maquiagem.model.Landmark;

import java.util.List;

public class ManualLandmarkView extends View {
    public List<Landmark> landmarks;
    public ScaleGestureDetector scaleDetector;
    public LoupeRenderer touchHelper;
    public LandmarkListener landmarkListener;
    public Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public float minScale = 1.0f;
    /**
     * On-screen dot radius, recomputed in each onDraw from baseRadius and the zoom;
     * selectLandmarkAt also uses it as the touch tolerance.
     */
    public float radius = 10;
    public float baseRadius = 10.0f;
    public float lastX;
    public float lastY;
    public float touchRadius = 20.0f;
    public float touchRadiusBase = 20.0f;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public Matrix canvasMatrix = new Matrix();
    public float[] matrixValues = new float[9];
    public float scale = 1.0f;
    public float maxScale = 12.0f;
    public float[] aBuff = new float[2];
    public int activePointerId = -1;
    public boolean dragging = false;
    /**
     * Index into landmarks of the point being dragged, or -1; reset on every up, cancel and
     * second-finger event.
     */
    public int selectedIndex = -1;
    /**
     * Landmark position at touch down, used to put the point back when a second finger lands; -1
     * while no drag is active.
     */
    public float dragStartX, dragStartY;
    public float[] centerBuffer = new float[2];
    public PointF centerPoint;
    public Matrix inverseMatrix = new Matrix();
    public RectF boundsRect;
    public RectF imageRect = new RectF();
    public RectF viewRect = new RectF();
    public Bitmap bitmap;
    public int animationStep;
    public int animationSteps = 20;
    public int animationDelay = 15;
    public Runnable translateRunnable;
    public MaquiagemView maquiagemView;
    public Matrix imageMatrix = new Matrix();

    public ManualLandmarkView(Context context, Bitmap bitmap, List<Landmark> landmarks, float touchRadiusMax, float minRadius, RectF boundsRect, MaquiagemView maquiagemView) {
        super(context);
        this.bitmap = bitmap;
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        imageWidth = this.bitmap.getWidth();
        imageHeight = this.bitmap.getHeight();
        this.maquiagemView = maquiagemView;
        this.boundsRect = boundsRect;
        this.landmarks = landmarks;
        pointPaint.setColor(Color.MAGENTA);
        // overlayPaint is declared further down, but Java runs every field initialiser before the
        // constructor body, so it already exists here.
        overlayPaint.setColor(0x88DE6003);
        touchRadiusBase = touchRadiusMax;
        touchRadius = touchRadiusBase;
        this.baseRadius = minRadius;
        touchHelper = new LoupeRenderer();
    }

    /**
     * Computes one corrective shift and animates it. On an axis where the mapped image is larger
     * than the view it closes any gap at the edges, and the right or bottom check wins if both
     * apply. On a smaller axis it centres the image: a 600-pixel-wide image at left 100 in a
     * 1000-pixel view gets xc = 200 - 100 = 100.
     */
    public final void keepInBounds(float width, float height) {
        float xc = 0;
        float yc = 0;
        imageRect.set(0, 0, width, height);
        viewRect.set(0, 0, viewWidth, viewHeight);
        imageMatrix.mapRect(imageRect);
        if (viewWidth < imageRect.width()) {
            xc = (imageRect.left > viewRect.left) ? viewRect.left - imageRect.left : 0;
            xc = (imageRect.right < viewRect.right) ? viewRect.right - imageRect.right : xc;
        } else {
            xc = (viewWidth - imageRect.width()) / 2f - imageRect.left;
        }
        if (viewHeight < imageRect.height()) {
            yc = (imageRect.top > viewRect.top) ? viewRect.top - imageRect.top : yc;
            yc = (imageRect.bottom < viewRect.bottom) ? viewRect.bottom - imageRect.bottom : yc;
        } else {
            yc = (viewHeight - imageRect.height()) / 2f - imageRect.top;
        }
        animateTranslate(xc, yc);
    }

    /**
     * The touch and the on-screen radius are both converted to image units with the inverse
     * matrix, so reach does not change with zoom. With radius 10 at scale 2, r is 5 and a landmark
     * within 10 image pixels is hit. The loop does not stop early, so the last match wins; a miss
     * leaves selectedIndex as it was.
     */
    public void selectLandmarkAt(float x, float y) {
        aBuff[0] = x;
        aBuff[1] = y;
        imageMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(aBuff);

        float xTouch = aBuff[0];
        float yTouch = aBuff[1];
        float r = (inverseMatrix.mapRadius(radius));
        for (int i = 0; i < landmarks.size(); i++) {
            	if(i == 9) System.out.println("zxzx xTouch:" + xTouch + " yTouch:" + yTouch + " posX:" +  landmarks.get(i).getPoint().x + " posY:" + landmarks.get(i).getPoint().y + " r:" + r);
            if (((xTouch - landmarks.get(i).getPoint().x) * (xTouch - landmarks.get(i).getPoint().x) + (yTouch - landmarks.get(i).getPoint().y) * (yTouch - landmarks.get(i).getPoint().y)) < (4 * r * r)) {
                selectedIndex = i;
            }
        }
    }

    /**
     * minScale is set so the whole bitmap fits the view, but imageMatrix is built from the bounds
     * rectangle, so the view opens zoomed onto that region. For a 1000 by 1500 view and 500 by 500
     * bounds at (100, 200), the scale is min(2, 3) = 2, the mapped bounds start at (200, 400), and
     * the translation is (-200, -400 + 300). Views of zero size are ignored.
     */
    public final void fitImageToView(int viewWidth, int viewHeight) {
        if (viewWidth > 0 && viewHeight > 0) {
            float sx = (float) viewWidth / bitmap.getWidth();
            float sy = (float) viewHeight / bitmap.getHeight();
            minScale = Math.min(sx, sy);
            sx = (float) viewWidth / boundsRect.width();
            sy = (float) viewHeight / boundsRect.height();
            sx = sy = Math.min(sx, sy);
            imageMatrix = new Matrix();
            imageMatrix.reset();
            imageMatrix.preScale(sx, sy);
            // This maps a copy of boundsRect, so the caller's rectangle stays in image coordinates
            // after this call.
            RectF mappedBounds = new RectF();
            imageMatrix.mapRect(mappedBounds, boundsRect);
            float dx = -mappedBounds.left;
            float dy = -mappedBounds.top;

            imageMatrix.postTranslate(dx, dy + (viewHeight / 5));
            invalidate();
        }
    }

    /**
     * Splits a translation into animationSteps equal postTranslate calls on the UI thread. A
     * running animation is cancelled first, so overlapping calls do not stack their remaining
     * shifts. The step counter runs from 1 to animationSteps, so the full dx and dy are applied.
     */
    public void animateTranslate(final float dx, final float dy) {
        animationStep = 0;
        if (translateRunnable != null) {
            removeCallbacks(translateRunnable);
        }
        translateRunnable = new Runnable() {
            @Override
            public void run() {
                animationStep++;
                imageMatrix.postTranslate(dx / animationSteps, dy / animationSteps);
                boolean hasMoreSteps = animationStep < animationSteps;
                if (hasMoreSteps) {
                    postDelayed(this, animationDelay);
                }
                postInvalidate();
            }
        };
        post(translateRunnable);
    }

    /**
     * The returned PointF is reused, so each call overwrites the previous result.
     */
    public PointF getCenterOfImage() {
        if (centerPoint == null) {
            centerPoint = new PointF();
        }
        if (centerBuffer == null) {
            centerBuffer = new float[2];
        }
        float xc = imageWidth / 2f;
        float yc = imageHeight / 2f;
        centerBuffer[0] = xc;
        centerBuffer[1] = yc;
        imageMatrix.mapPoints(centerBuffer);
        centerPoint.set(centerBuffer[0], centerBuffer[1]);
        return centerPoint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        maquiagemView.drawBitmaps(canvas, imageMatrix, pointPaint);

        // After this, drawing is in view pixels, and landmark positions are mapped through
        // imageMatrix by hand.
        canvas.setMatrix(canvasMatrix);
        imageMatrix.getValues(matrixValues);
        radius = baseRadius * matrixValues[0];

        for (int i = 0; i < landmarks.size(); i++) {
            aBuff[0] = landmarks.get(i).getPoint().x;
            aBuff[1] = landmarks.get(i).getPoint().y;
            imageMatrix.mapPoints(aBuff);
            canvas.drawCircle(aBuff[0], aBuff[1], radius, pointPaint);
        }
        if (dragging && hasSelectedLandmark()) {
            touchHelper.draw(canvas, bitmap, pointPaint, viewWidth, viewHeight, false, 3f);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Refitting on every size change resets any zoom and pan the user applied.
        touchHelper.resize(w);
        fitImageToView(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The scale detector sees every event first, so a pinch with no landmark selected can zoom
        // and pan on the same moves.
        scaleDetector.onTouchEvent(event);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                lastX = x;
                lastY = y;
                selectLandmarkAt(x, y);
                activePointerId = event.getPointerId(0);
                dragging = true;
                if (hasSelectedLandmark()) {
                    dragStartX = landmarks.get(selectedIndex).getPoint().x;
                    dragStartY = landmarks.get(selectedIndex).getPoint().y;
                    if (landmarkListener != null) {
                        landmarkListener.onTouchDown(x, y);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Reads the tracked pointer, not index 0, so the pan follows the same finger
                // through a pinch.
                int pointerIndex = event.findPointerIndex(activePointerId);
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                if (hasSelectedLandmark()) {
                    // The loupe converts the view touch into image coordinates, and the landmark
                    // takes that position.
                    touchHelper.mapTouchPoint(imageMatrix, x, y);
                    landmarks.get(selectedIndex).setPosition(touchHelper.getTouchX(), touchHelper.getTouchY());
                } else {
                    // Pans by the change since the last event; lastX and lastY must move with it,
                    // or the shift would compound.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    imageMatrix.postTranslate(dx, dy);
                    lastX = x;
                    lastY = y;
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // The listener gets the loupe's last point and then the moved landmark, before the
                // selection is cleared.
                if (landmarkListener != null && hasSelectedLandmark()) {
                    landmarkListener.onTouchMove(touchHelper.getTouchX(), touchHelper.getTouchY());
                    landmarkListener.onLandmarkChanged(landmarks.get(selectedIndex));
                }
                dragStartX = -1f;
                dragStartY = -1f;
                selectedIndex = -1;
                keepInBounds(imageWidth, imageHeight);
                dragging = false;
                activePointerId = -1;
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                dragStartX = -1f;
                dragStartY = -1f;
                selectedIndex = -1;
                activePointerId = -1;
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger cancels the drag and puts the landmark back where it started
                if (landmarkListener != null && hasSelectedLandmark()) {
                    landmarkListener.onTouchMove(touchHelper.getTouchX(), touchHelper.getTouchY());
                    landmarks.get(selectedIndex).setPosition(dragStartX, dragStartY);
                }
                dragStartX = -1f;
                dragStartY = -1f;
                selectedIndex = -1;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                dragStartX = -1f;
                dragStartY = -1f;
                selectedIndex = -1;
                keepInBounds(imageWidth, imageHeight);
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // With two pointers the remaining one becomes active, and lastX and lastY jump
                    // to it so the next pan delta starts at zero.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
            }
            break;

        }

        touchHelper.updatePosition(imageMatrix, viewWidth, viewHeight);
        this.postInvalidate();
        return true;
    }

    /**
     * Guards each landmarks.get(selectedIndex) against -1 and against a list that has shrunk.
     */
    public boolean hasSelectedLandmark() {
        return selectedIndex >= 0 && selectedIndex < landmarks.size();
    }

    public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setLandmarkListener(LandmarkListener landmarkListener) {
        this.landmarkListener = landmarkListener;
    }

    public interface LandmarkListener {
        public void onTouchDown(float x, float y);

        public void onTouchMove(float x, float y);

        public void onLandmarkChanged(Landmark landmark);
    }

    /**
     * Zooms about the image centre, not the pinch focus. Each event's factor is clamped to 0.1 to
     * maxScale. The total, read from the x scale entry, is then pulled back into minScale to
     * maxScale: a total of 0.5 with minScale 0.8 gets a further postScale of 1.6.
     */
    public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale = detector.getScaleFactor();
            detector.isInProgress();
            scale = Math.max(0.1f, Math.min(scale, maxScale));
            PointF pt = getCenterOfImage();
            imageMatrix.postScale(scale, scale, pt.x, pt.y);
            imageMatrix.getValues(matrixValues);
            float s = matrixValues[0];
            if (s < minScale) {
                imageMatrix.postScale(minScale / s, minScale / s, pt.x, pt.y);
            }
            if (s > maxScale) {
                imageMatrix.postScale(maxScale / s, maxScale / s, pt.x, pt.y);
            }
            invalidate();
            return true;
        }
    }
}
