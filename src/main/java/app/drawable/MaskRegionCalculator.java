package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.renderscript.RenderScript;

/**
 * Region of a mask path within its bitmap: the bounds of its points. The offset moves the path
 * onto the skin just above that region (as far up as the region is high, at most to the bitmap's
 * top edge), so a clone source cut through the path is the skin beside the masked area, in its
 * shape.
 */
public class MaskRegionCalculator {
    private final float[] points;
    private Rect region = new Rect();

    public MaskRegionCalculator(float[] points, Bitmap bitmap, boolean isLeft) {
        this.points = points;
    }

    /**
     * points holds x,y pairs, and a trailing odd value is ignored. The region is rounded outward,
     * so 1.5 to 4.2 gives 1 to 5.
     */
    public Rect computeRegion(MaskSource source, RenderScript renderScript, Bitmap target) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int k = 0; k + 1 < points.length; k += 2) {
            left = Math.min(left, points[k]);
            top = Math.min(top, points[k + 1]);
            right = Math.max(right, points[k]);
            bottom = Math.max(bottom, points[k + 1]);
        }
        region = new Rect((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right), (int) Math.ceil(bottom));
        return region;
    }

    public int getOffsetX() { return region.left; }

    /**
     * The region must be computed first, otherwise both offsets are 0. Top 100 with height 40
     * gives 60, and top 30 gives 0.
     */
    public int getOffsetY() { return Math.max(region.top - region.height(), 0); }
}
