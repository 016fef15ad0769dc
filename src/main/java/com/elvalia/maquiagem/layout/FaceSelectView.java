/*
 * Displays a bitmap fitted inside the view, with a rectangle around each face, highlighting one as
 * selected and letting a tap change the selection. Face rectangles arrive in bitmap coordinates.
 * On a size change the bitmap is scaled to fit and centred, and each rectangle is mapped through
 * the same matrix into faceRects. Drawing and hit tests both read faceRects, so they work in view
 * coordinates once the size is known.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FaceSelectView extends View
{
  /**
   * Flag 5 combines ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (4), smoothing both edges and
   * scaled bitmap sampling.
   */
  public Paint bitmapPaint = new Paint(5);
  public Paint unselectedPaint = new Paint(5);
  public Paint selectedPaint = new Paint(5);
  public Paint outlinePaint = new Paint(5);
  public Bitmap bitmap;
  public RectF[] faceRects;
  /**
   * Copies of the incoming rectangles, kept in bitmap coordinates. They are the source for every
   * remapping, so repeated size changes do not compound.
   */
  public RectF[] scaledFaceRects;
  /**
   * Index into faceRects; a value outside that range, such as -1, draws every rectangle as
   * unselected.
   */
  public int selectedFaceIndex;
  public int thinStrokeWidth = 6;
  /**
   * The black outline is slightly wider than the coloured stroke drawn over it, leaving a thin
   * dark edge.
   */
  public int thickStrokeWidth = 7;
  public Matrix imageMatrix = new Matrix();
  public float imageScale = 1.0F;
  
  public int viewWidth;
  public int viewHeight;
  public int activePointerId = -1;
  
  /**
   * These constructors leave bitmap and the rectangle arrays unset; only the four-argument
   * constructor supplies them.
   */
  public FaceSelectView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public FaceSelectView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public FaceSelectView(Context context, Bitmap bitmap, RectF[] faceRects, int selectedFaceIndex)
  {
    super(context);
    this.bitmap = bitmap;
    this.faceRects = faceRects;
    this.scaledFaceRects = new RectF[faceRects.length];
    for (int i = 0; i < this.faceRects.length; i++) {
      this.scaledFaceRects[i] = new RectF(this.faceRects[i]);
    }
    this.selectedFaceIndex = selectedFaceIndex;
    this.unselectedPaint.setColor(-3355444);
    this.unselectedPaint.setStrokeWidth(this.thinStrokeWidth);
    this.unselectedPaint.setStyle(Paint.Style.STROKE);
    this.selectedPaint.setColor(-16711936);
    this.selectedPaint.setStrokeWidth(this.thinStrokeWidth);
    this.selectedPaint.setStyle(Paint.Style.STROKE);
    this.outlinePaint.setColor(-16777216);
    this.outlinePaint.setStrokeWidth(this.thickStrokeWidth);
    this.outlinePaint.setStyle(Paint.Style.STROKE);
  }
  
  public final void fitBitmapToSize(int w, int h)
  {
    if ((w <= 0) || (h <= 0) || (this.bitmap == null) || (this.bitmap.isRecycled())) {
      return;
    }
    float bitmapWidth = this.bitmap.getWidth();
    float bitmapHeight = this.bitmap.getHeight();
    // The smaller ratio makes the whole bitmap fit; for example, a 1000x500 bitmap in a 400x400
    // view gives scale 0.4, drawn at 400x200 with a top of 100.
    float scale = Math.min(w / bitmapWidth, h / bitmapHeight);
    this.imageScale = scale;
    
    float bitmapLeft = (w - bitmapWidth * scale) / 2.0F;
    float bitmapTop = (h - bitmapHeight * scale) / 2.0F;
    
    this.imageMatrix.reset();
    this.imageMatrix.postScale(scale, scale);
    this.imageMatrix.postTranslate(bitmapLeft, bitmapTop);
    for (int i = 0; i < this.faceRects.length; i++) {
      // mapRect(dst, src) writes the mapped rectangle into faceRects from scaledFaceRects, leaving
      // the originals untouched.
      this.imageMatrix.mapRect(this.faceRects[i], this.scaledFaceRects[i]);
    }
    invalidate();
  }
  
  public void onDraw(Canvas canvas)
  {
    canvas.drawBitmap(this.bitmap, this.imageMatrix, this.bitmapPaint);
    for (int i = 0; i < this.faceRects.length; i++)
    {
      // The outline goes first, then the coloured stroke is drawn on top of it.
      canvas.drawRect(this.faceRects[i], this.outlinePaint);
      if (i != this.selectedFaceIndex) {
        canvas.drawRect(this.faceRects[i], this.unselectedPaint);
      } else {
        canvas.drawRect(this.faceRects[i], this.selectedPaint);
      }
    }
  }
  
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    this.viewWidth = w;
    this.viewHeight = h;
    fitBitmapToSize(w, h);
  }
  
  public int getSelectedFaceIndex()
  {
    return this.selectedFaceIndex;
  }
  
  public boolean onTouchEvent(MotionEvent ev)
  {
    int action = ev.getAction();
    // 0xFF is ACTION_MASK; cases 0, 1, 3 and 6 are ACTION_DOWN, ACTION_UP, ACTION_CANCEL and
    // ACTION_POINTER_UP.
    switch (action & 0xFF)
    {
    case 0: 
      this.activePointerId = ev.getPointerId(0);
      break;
    case 1: 
    {
      int pointerIndex = ev.findPointerIndex(this.activePointerId);
      float x = ev.getX(pointerIndex);
      float y = ev.getY(pointerIndex);
      // Every rectangle containing the point is checked, so with overlapping faces the last one in
      // array order wins.
      for (int i = 0; i < this.faceRects.length; i++) {
        if (this.faceRects[i].contains(x, y))
        {
          this.selectedFaceIndex = i;
          invalidate();
        }
      }
      this.activePointerId = -1;
      break;
    }
    case 3: 
      this.activePointerId = -1;
      break;
    case 6: 
    {
      // Masking with 0xFF00 and shifting by 8 gives the index of the finger that left.
      int pointerIndex = (action & 0xFF00) >> 8;
      int pointerId = ev.getPointerId(pointerIndex);
      if (pointerId == this.activePointerId)
      {
        // Tracking moves to another remaining pointer, so the final ACTION_UP looks up a finger
        // still on the screen.
        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
        this.activePointerId = ev.getPointerId(newPointerIndex);
      }
      break;
    }
    }
    postInvalidate();
    return true;
  }
}
