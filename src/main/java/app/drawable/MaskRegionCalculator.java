package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.renderscript.RenderScript;

/**
 * Region of a mask path within its bitmap. The region is the whole bitmap with no offset, so the
 * path of a {@link MaskPath} stays in image coordinates.
 */
public class MaskRegionCalculator {
    private final Bitmap bitmap;

    public MaskRegionCalculator(float[] points, Bitmap bitmap, boolean closed) {
        this.bitmap = bitmap;
    }

    public Rect computeRegion(MaskSource source, RenderScript renderScript, Bitmap target) {
        Bitmap b = target != null ? target : bitmap;
        return new Rect(0, 0, b.getWidth(), b.getHeight());
    }

    public int getOffsetX() { return 0; }

    public int getOffsetY() { return 0; }
}
