package com.elvalia.maquiagem.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

/**
 * Draws a circular magnifier showing the image area under a touch point, placed above the finger
 * so the finger does not hide it.
 */
public class LoupeRenderer {
    public Matrix inverseMatrix = new Matrix();
    public float touchX, touchY;
    public float centerX, centerY;
    public float radius = 180.0F;
    public Xfermode xferMode;
    public Paint borderPaint, outlinePaint, pointerPaint;
    public RectF dstRect, mappedRect;
    public float verticalOffset = 300.0F;
    public Rect srcRect;
    public float[] matrixValues = new float[9];
    public float[] pointBuffer = new float[2];

    public LoupeRenderer() {
        // Initialize Xfermode for drawing
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // Initialize Paint objects
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        dstRect = new RectF();
        srcRect = new Rect();
        mappedRect = new RectF();

        initPaints();
    }

    /**
     * Converts the touch coordinates to the image coordinates using the given matrix.
     *
     * @param matrix the matrix used for mapping coordinates
     * @param x the x-coordinate of the touch point
     * @param y the y-coordinate of the touch point
     */
    public void mapTouchPoint(Matrix matrix, float x, float y) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        // The inverse takes view coordinates back to image coordinates; if the matrix is not
        // invertible, invert() returns false and the previous inverse is reused.
        matrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(pointBuffer);
        touchX = pointBuffer[0];
        touchY = pointBuffer[1];
    }

    /**
     * Draws the loupe on the given canvas.
     *
     * @param canvas the canvas on which to draw the loupe
     * @param bitmap the bitmap to be displayed in the loupe
     * @param paint the paint object used for drawing
     * @param width the width of the canvas
     * @param height the height of the canvas
     * @param size whether to skip drawing the center dot
     * @param scaleFactor the divisor for the radius of the inner outline
     */
    public void draw(Canvas canvas, Bitmap bitmap, Paint paint, int width, int height, boolean size, float scaleFactor) {

        // Save the canvas layer
        int layerId = canvas.saveLayer(0.0F, 0.0F, (float) width, (float) height, (Paint) null, Canvas.ALL_SAVE_FLAG);

        // Draw the circular mask for the loupe content
        canvas.drawCircle(centerX, centerY, radius, pointerPaint);

        // Set the Xfermode and draw the bitmap into the loupe
        paint.setXfermode(xferMode);
        // With SRC_IN the bitmap only lands where the circle was just drawn in the layer, so the
        // content is clipped to the loupe disc.
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        // The caller's paint is shared, so the mode is cleared again before other draws use it.
        paint.setXfermode(null);

        // Restore the canvas to the saved layer
        canvas.restoreToCount(layerId);

        // Draw the loupe border
        canvas.drawCircle(centerX, centerY, radius, borderPaint);

        // Draw the outline of the loupe
        canvas.drawCircle(centerX, centerY, radius / scaleFactor, outlinePaint);

        // The parameter named size means "hide the center dot" when true.
        if (!size) {
            // Draw the center of the loupe
            canvas.drawCircle(centerX, centerY, radius / 18.0F, pointerPaint);
        }
    }

    /**
     * Initializes the paint objects used for drawing the loupe.
     */
    public final void initPaints() {
        borderPaint.setColor(0xDDFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setColor(Color.RED);
    }

    /**
     * Updates the position of the loupe based on the current touch position and the given matrix.
     *
     * @param matrix the current matrix
     * @param width the width of the canvas
     * @param height the height of the canvas
     */
    public void updatePosition(Matrix matrix, int width, int height) {
        // Map the touch point to the current matrix
        pointBuffer[0] = touchX;
        pointBuffer[1] = touchY;
        // touchX/touchY are stored in image space; mapping forward gives the current on-screen
        // position.
        matrix.mapPoints(pointBuffer);

        float tempX = pointBuffer[0];
        float tempY = pointBuffer[1];

        // Adjust the loupe position with vertical offset
        float loupeY = tempY - verticalOffset;
        float loupeX = tempX;

        // Clamp the loupe's position within the canvas bounds
        if (tempX < radius) {
            loupeX = radius;
        }

        // Clamping runs x against the left edge first, then the right; if width is below 2 *
        // radius the right edge wins.
        if (loupeX > width - radius) {
            loupeX = width - radius;
        }

        if (loupeY + radius > height) {
            loupeY = height - radius;
        }

        // When the loupe would cross the top edge it flips below the finger, e.g. with offset 300
        // and touch y 200 it centers at 500; this is not clamped again against the bottom.
        if (loupeY < radius) {
            loupeY = tempY + verticalOffset;  // Move below the touch point if it overlaps the top edge
        }

        centerY = loupeY;
        centerX = loupeX;

        // Compute the source area around the touch point
        matrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        // The source square spans radius * scaleX / 4 screen pixels, so the view shows it
        // magnified about 8 / scaleX times; e.g. radius 180 and scale 2 give a 90 px wide square.
        float halfMagnifiedSize = (radius * scaleX) / 8.0F;

        // Create the rectangle for the magnified area
        mappedRect.set((int) (tempX - halfMagnifiedSize), (int) (tempY - halfMagnifiedSize), (int) (tempX + halfMagnifiedSize), (int) (tempY + halfMagnifiedSize));
        // The screen-space square is mapped back into bitmap pixels because drawBitmap takes
        // srcRect in bitmap coordinates.
        matrix.invert(inverseMatrix);
        inverseMatrix.mapRect(mappedRect);

        // Round the rectangle and set the source rectangle for drawing
        mappedRect.round(srcRect);

        // Set the destination rectangle for the loupe view
        dstRect.set((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));
    }

    /**
     * Resizes the loupe based on the given size.
     *
     * @param size the new size of the loupe
     */
    public void resize(int size) {
        // Resize the loupe based on the provided size
        radius = size * 0.15F;
        verticalOffset = radius * 1.66667F;

        // Update the stroke widths for the borders and outlines
        borderPaint.setStrokeWidth(radius * 0.07F);
        // Stroke widths follow the radius so borders keep their proportion after resizing.
        outlinePaint.setStrokeWidth(0.02F * radius);
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }
}
