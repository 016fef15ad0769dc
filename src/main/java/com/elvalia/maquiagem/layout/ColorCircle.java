/*
 * Draws a filled circle inside a slightly larger circle, sizing both from the view width. Every
 * constructor gives the outer paint opaque white and sets up an accent paint. The inner paint
 * keeps its default colour until a caller sets it.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorCircle extends View
{
  public Paint outerPaint;
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG; the colour is left for a caller to set.
   */
  public Paint innerPaint = new Paint(1);
  public Paint accentPaint;

  public ColorCircle(Context context)
  {
    super(context);
    this.outerPaint = new Paint(1);
    this.outerPaint.setColor(-1);
    this.accentPaint = new Paint(1);
    this.accentPaint.setColor(-16711681);
  }
  
  public ColorCircle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.outerPaint = new Paint(1);
    this.outerPaint.setColor(-1);
    this.accentPaint = new Paint(1);
    this.accentPaint.setColor(-16711681);
  }
  
  public ColorCircle(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.outerPaint = new Paint(1);
    this.outerPaint.setColor(-1);
    this.accentPaint = new Paint(1);
    this.accentPaint.setColor(-16711681);
  }
  
  public void onDraw(Canvas canvas)
  {
    // Both circles are centred at (width/2, width/2), which is the view centre only when the
    // height equals the width. In a 100 px wide view the outer radius is 39 and the inner radius
    // 38, leaving a 1 px ring of outerPaint.
    canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() * 0.39F, this.outerPaint);
    canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() * 0.38F, this.innerPaint);
  }
}
