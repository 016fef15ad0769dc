/*
 * Draws landmark guide points over the image this ImageView shows. Each onDraw maps every point
 * from image coordinates through the current image matrix and paints it as a black ring with a
 * white centre. It then repaints the point at selectedIndex on top, with a white ring and a
 * magenta centre. The setters only store state, so a caller must invalidate the view to see a
 * change.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

public class ImageViewLandmark extends AppCompatImageView {
    /**
     * Colours are set again at the start of every onDraw, because the selected-point branch leaves
     * these paints white and magenta.
     */
    public Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public Matrix imageMatrix;
    public float[] aBuff = new float[2];
    public List<PointF> featureGuideList;
    public int selectedIndex = -1;
    /**
     * Radii in image pixels; onDraw multiplies them by the matrix x scale, so at a scale of 2 the
     * dots get on-screen radii of 22 and 26.
     */
    public float baseInnerRadius = 11.0f, baseOuterRadius = 13.0f;

    public float innerRadius, outerRadius;
    public float[] matrixValues = new float[9];

    public ImageViewLandmark(Context context) {
        super(context);
        init();
    }

    public ImageViewLandmark(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewLandmark(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
    }

    public void setFeatureGuideList(List<PointF> featureGuideList) {
        this.featureGuideList = featureGuideList;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = Color.WHITE;
        innerPaint.setColor(color);
        color = Color.BLACK;
        outerPaint.setColor(color);

        imageMatrix = getImageMatrix();

        imageMatrix.getValues(matrixValues);

        // Only the x scale entry is read, and both axes use it.
        innerRadius = baseInnerRadius * matrixValues[0];
        outerRadius = baseOuterRadius * matrixValues[0];

        if (featureGuideList != null && featureGuideList.size() > 0) {
            for (int i = 0; i < featureGuideList.size(); i++) {
                aBuff[0] = featureGuideList.get(i).x;
                aBuff[1] = featureGuideList.get(i).y;
                imageMatrix.mapPoints(aBuff);
                canvas.drawCircle(aBuff[0], aBuff[1], outerRadius, outerPaint);
                canvas.drawCircle(aBuff[0], aBuff[1], innerRadius, innerPaint);
            }

            // -1 means no selection; the selected point is drawn after the loop so it sits above
            // the other points.
            if (selectedIndex >= 0) {
                color = Color.MAGENTA;
                innerPaint.setColor(color);
                color = Color.WHITE;
                outerPaint.setColor(color);

                aBuff[0] = featureGuideList.get(selectedIndex).x;
                aBuff[1] = featureGuideList.get(selectedIndex).y;
                imageMatrix.mapPoints(aBuff);
                canvas.drawCircle(aBuff[0], aBuff[1], outerRadius, outerPaint);
                canvas.drawCircle(aBuff[0], aBuff[1], innerRadius, innerPaint);
            }
        }


    }


    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

}
