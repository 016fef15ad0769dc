/*
 * Shows a side-by-side before/after comparison of two bitmaps in one custom view that the user can
 * pan and pinch-zoom. The before bitmap is drawn through leftMatrix, clipped to the left half. The
 * after bitmap is drawn through rightMatrix, which is offset by the half width. Every pan and zoom
 * is applied to both matrices, so the two images stay in step. A size change lays out the two
 * halves and sets a cover-fit scale, each move translates both matrices, and lifting a finger
 * snaps the image back so it covers the left half.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class DetailsActivity extends AppCompatActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(new BeforeAfterView(this, null, null));
  }
  
  public class BeforeAfterView extends View
  {
    public Bitmap before;
    public Bitmap after;
    /**
     * Source size in pixels, read from before; after is mapped with the same matrices, as if it
     * had the same size.
     */
    public float bitmapWidth;
    public float bitmapHeight;
    public RectF leftRect = new RectF();
    public RectF rightRect = new RectF();
    public RectF imageRect = new RectF();
    public Matrix leftMatrix = new Matrix();
    public Matrix rightMatrix = new Matrix();
    public int viewWidth;
    /**
     * Serves both as the half width and, in onSizeChanged, as the height of each half, which makes
     * each half square.
     */
    public int halfWidth;
    /**
     * Last pointer position, used to turn each move into a delta.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;
    public Paint borderPaint = new Paint();
    public ScaleGestureDetector scaleDetector;
    /**
     * Lowest total scale allowed for the left image. scaleToFit sets it to the cover scale, and
     * onScale pulls the scale back up to it.
     */
    public float minScale = 1.0F;
    /**
     * Scratch buffer for Matrix.getValues. Index 0 is the x scale, because these matrices only
     * ever get scaled and translated.
     */
    public float[] matrixValues = new float[9];
    
    public BeforeAfterView(Context context, Bitmap before, Bitmap after)
    {
      super(context);
      this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
      this.before = before;
      this.after = after;
      this.bitmapWidth = before.getWidth();
      this.bitmapHeight = before.getHeight();
      this.borderPaint.setColor(-3355444);
      this.borderPaint.setStyle(Paint.Style.STROKE);
      this.borderPaint.setStrokeWidth(6.0F);
    }
    
    /**
     * Applies each pinch step to both matrices around the centre of each half and keeps the left
     * image at no less than minScale.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
      public boolean onScale(ScaleGestureDetector detector)
      {
        DetailsActivity.BeforeAfterView.this.scaleFactor = detector.getScaleFactor();
        detector.isInProgress();
        // The per-event factor is clamped to the range 0.1 to 5; for example, a factor of 1.1
        // enlarges both images by 10% about the centres of their halves.
        DetailsActivity.BeforeAfterView.this.scaleFactor = Math.max(0.1F, Math.min(DetailsActivity.BeforeAfterView.this.scaleFactor, 5.0F));
        DetailsActivity.BeforeAfterView.this.leftMatrix.postScale(DetailsActivity.BeforeAfterView.this.scaleFactor, DetailsActivity.BeforeAfterView.this.scaleFactor, DetailsActivity.BeforeAfterView.this.leftRect.centerX(), DetailsActivity.BeforeAfterView.this.leftRect.centerY());
        DetailsActivity.BeforeAfterView.this.rightMatrix.postScale(DetailsActivity.BeforeAfterView.this.scaleFactor, DetailsActivity.BeforeAfterView.this.scaleFactor, DetailsActivity.BeforeAfterView.this.rightRect.centerX(), DetailsActivity.BeforeAfterView.this.rightRect.centerY());
        DetailsActivity.BeforeAfterView.this.leftMatrix.getValues(DetailsActivity.BeforeAfterView.this.matrixValues);
        float scale = DetailsActivity.BeforeAfterView.this.matrixValues[0];
        // If the total scale has dropped below the minimum, say 0.8 against 1.0, scaling by 1.0 /
        // 0.8 = 1.25 restores exactly the minimum on both matrices.
        if (scale < DetailsActivity.BeforeAfterView.this.minScale)
        {
          DetailsActivity.BeforeAfterView.this.leftMatrix.postScale(DetailsActivity.BeforeAfterView.this.minScale / scale, DetailsActivity.BeforeAfterView.this.minScale / scale, DetailsActivity.BeforeAfterView.this.leftRect.centerX(), DetailsActivity.BeforeAfterView.this.leftRect.centerY());
          DetailsActivity.BeforeAfterView.this.rightMatrix.postScale(DetailsActivity.BeforeAfterView.this.minScale / scale, DetailsActivity.BeforeAfterView.this.minScale / scale, DetailsActivity.BeforeAfterView.this.rightRect.centerX(), DetailsActivity.BeforeAfterView.this.rightRect.centerY());
        }
        DetailsActivity.BeforeAfterView.this.invalidate();
        return true;
      }
    }
    
    /**
     * Holds the last clamped per-event factor from onScale, not the total zoom.
     */
    public float scaleFactor = 1.0F;
    /**
     * Reused to hold the mapped bitmap bounds, so no object is allocated on each touch.
     */
    public RectF tempRect = new RectF();
    
    /**
     * Computes one shift that makes the left image cover rect, or centres it on any axis where it
     * is smaller than rect, and applies that shift to both matrices.
     */
    public final void constrainTranslation(RectF rect)
    {
      float dx = 0.0F;float dy = 0.0F;
      this.tempRect.set(0.0F, 0.0F, this.bitmapWidth, this.bitmapHeight);
      this.leftMatrix.mapRect(this.tempRect);
      // When the image is wider than rect, any edge that leaves a gap is pulled back to rect's
      // edge; for example, an image left edge at 30 with rect left at 0 gives dx = -30.
      if (rect.width() < this.tempRect.width())
      {
        if (this.tempRect.left > rect.left) {
          dx = rect.left - this.tempRect.left;
        }
        if (this.tempRect.right < rect.right) {
          dx = rect.right - this.tempRect.right;
        }
      }
      else
      {
        // This centres relative to x 0, not rect.left, so it centres within rect only when rect
        // starts at 0, as leftRect does. For example, rect width 500 and image width 400 at left
        // 20 give dx = 30, placing the image at 50..450.
        dx = (rect.width() - this.tempRect.width()) / 2.0F - this.tempRect.left;
      }
      if (rect.height() < this.tempRect.height())
      {
        if (this.tempRect.top > rect.top) {
          dy = rect.top - this.tempRect.top;
        }
        if (this.tempRect.bottom < rect.bottom) {
          dy = rect.bottom - this.tempRect.bottom;
        }
      }
      else
      {
        dy = (rect.height() - this.tempRect.height()) / 2.0F - this.tempRect.top;
      }
      this.leftMatrix.getValues(this.matrixValues);
      this.leftMatrix.postTranslate(dx, dy);
      // rightMatrix gets the same shift so the after image stays aligned with the before image.
      this.rightMatrix.postTranslate(dx, dy);
      invalidate();
    }
    
    public final void scaleToFit(float viewWidth, float viewHeight)
    {
      // Non-positive sizes return early and leave the matrices and minScale unchanged.
      if ((viewWidth <= 0.0F) || (viewHeight <= 0.0F)) {
        return;
      }
      // The larger ratio makes the bitmap cover the area. For example, a 1000x500 bitmap in a
      // 400x400 half gives max(0.4, 0.8) = 0.8, an 800x400 image centred at dx = -200, dy = 0.
      float scale = Math.max(viewWidth / this.bitmapWidth, viewHeight / this.bitmapHeight);
      this.minScale = scale;
      float dx = (viewWidth - this.bitmapWidth * scale) / 2.0F;
      float dy = (viewHeight - this.bitmapHeight * scale) / 2.0F;
      this.leftMatrix.reset();
      this.leftMatrix.postScale(scale, scale);
      this.leftMatrix.postTranslate(dx, dy);
      this.rightMatrix.reset();
      this.rightMatrix.postScale(scale, scale);
      // The after image gets the same placement shifted right by viewWidth, which here is the half
      // width, so it lands in the right half.
      this.rightMatrix.postTranslate(viewWidth + dx, dy);
      invalidate();
    }
    
    public void onDraw(Canvas canvas)
    {
      canvas.drawColor(-8947849);
      // Before is drawn last, clipped to the left half.
      canvas.drawBitmap(this.after, this.rightMatrix, null);
      // save and restore keep the clip from limiting the border drawn next.
      canvas.save();
      canvas.clipRect(this.leftRect);
      canvas.drawBitmap(this.before, this.leftMatrix, null);
      canvas.restore();
      canvas.drawRect(this.leftRect, this.borderPaint);
    }
    
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
      this.viewWidth = w;
      this.halfWidth = (w / 2);
      // Passes halfWidth as the new height to super, so the superclass sees w by w/2 instead of
      // the real height.
      super.onSizeChanged(w, this.halfWidth, oldw, oldh);
      this.imageRect.set(0.0F, 0.0F, this.bitmapWidth, this.bitmapHeight);
      // Each half is a square of side w/2 at the top of the view; for example, w = 1080 gives
      // leftRect 0,0,540,540 and rightRect 540,0,1080,540.
      this.leftRect.set(0.0F, 0.0F, this.viewWidth / 2, this.halfWidth);
      this.rightRect.set(this.viewWidth / 2, 0.0F, this.viewWidth, this.halfWidth);
      scaleToFit(this.leftRect.width(), this.leftRect.height());
    }
    
    public boolean onTouchEvent(MotionEvent ev)
    {
      // Every event goes to the detector first, so pinch gestures are seen alongside the panning
      // below.
      this.scaleDetector.onTouchEvent(ev);
      int action = ev.getAction();
      switch (action & MotionEvent.ACTION_MASK)
      {
      case MotionEvent.ACTION_DOWN: 
      {
        float x = ev.getX();float y = ev.getY();
        this.lastTouchX = x;this.lastTouchY = y;
        this.activePointerId = ev.getPointerId(0);
        break;
      }
      case MotionEvent.ACTION_UP: 
        // On release, the image snaps back so it covers the left half.
        constrainTranslation(this.leftRect);
        this.activePointerId = -1;
        break;
      case MotionEvent.ACTION_MOVE: 
      {
        int pointerIndex = ev.findPointerIndex(this.activePointerId);
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        // The delta is measured from the tracked pointer's previous position, so both images move
        // by the same amount as the finger.
        float dx = x - this.lastTouchX;
        float dy = y - this.lastTouchY;
        this.leftMatrix.postTranslate(dx, dy);
        this.rightMatrix.postTranslate(dx, dy);
        this.lastTouchX = x;
        this.lastTouchY = y;
        break;
      }
      case MotionEvent.ACTION_CANCEL: 
        this.activePointerId = -1;
        break;
      case MotionEvent.ACTION_POINTER_UP: 
      {
        constrainTranslation(this.leftRect);
        // Extracts the index of the finger that left. If it was the tracked finger, tracking moves
        // to another pointer (index 1 if index 0 left, otherwise 0), and the last position resets
        // to it, so the next move has no jump.
        int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == this.activePointerId)
        {
          int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          this.activePointerId = ev.getPointerId(newPointerIndex);
          this.lastTouchX = ev.getX(newPointerIndex);
          this.lastTouchY = ev.getY(newPointerIndex);
        }
        break;
      }
      }
      postInvalidate();
      return true;
    }
  }
}
