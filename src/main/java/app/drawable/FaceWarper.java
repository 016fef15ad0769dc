/*
 * Warps a bitmap with pairs of directed lines set by the caller. For each output pixel, warp works
 * backwards through every pair, matched by array index, and reads the original pixels at the
 * mapped spot. Each pair proposes a displacement, weighted by line length and by the pixel's
 * distance to the target line. The weighted mean is rounded to one source pixel, with no filtering
 * between pixels.
 */
package app.drawable;

import android.graphics.Bitmap;

/**
 * Field (line-pair) warp: each target line pulls the pixels that lie along its source line, every
 * pair weighted by the pixel's distance to it. The bitmap is warped in place.
 */
public class FaceWarper {
    /**
     * The weight is (length^P / (A + distance))^B, and A keeps it finite on the line itself: a
     * line of length 4 gives (2 / 1)^2 = 4 there.
     */
    private static final double A = 1.0, B = 2.0, P = 0.5;

    /** A directed line from (x1, y1) to (x2, y2). */
    public static class WarpRegion {
        public final float x1, y1, x2, y2;

        public WarpRegion(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    /**
     * The setters keep the caller's arrays, so later edits to those arrays change the next warp.
     */
    private WarpRegion[] sourceRegions, targetRegions;

    public void setSourceRegions(WarpRegion[] regions) { sourceRegions = regions; }
    public void setTargetRegions(WarpRegion[] regions) { targetRegions = regions; }
    public WarpRegion[] getSourceRegions() { return sourceRegions; }
    public WarpRegion[] getTargetRegions() { return targetRegions; }

    public void warp(Bitmap bitmap, int width, int height) {
        // The warp does nothing until both arrays have been set.
        if (sourceRegions == null || targetRegions == null) return;
        int n = Math.min(sourceRegions.length, targetRegions.length);
        int[] src = new int[width * height];
        // Output goes to its own buffer, so every sample reads unwarped pixels.
        int[] dst = new int[width * height];
        bitmap.getPixels(src, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double sumX = 0, sumY = 0, weights = 0;
                for (int k = 0; k < n; k++) {
                    WarpRegion t = targetRegions[k], s = sourceRegions[k];
                    if (t == null || s == null) continue;
                    double qx = t.x2 - t.x1, qy = t.y2 - t.y1, len2 = qx * qx + qy * qy;
                    if (len2 == 0) continue;
                    double len = Math.sqrt(len2);
                    // u is the position along the target line, 0 at its start and 1 at its end; v
                    // is the signed perpendicular distance in pixels.
                    double u = ((x - t.x1) * qx + (y - t.y1) * qy) / len2;
                    double v = ((x - t.x1) * -qy + (y - t.y1) * qx) / len;
                    double sx = s.x2 - s.x1, sy = s.y2 - s.y1, slen = Math.sqrt(sx * sx + sy * sy);
                    if (slen == 0) continue;
                    // The same u and v are placed on the source line: with target (0,0)-(10,0),
                    // source (0,0)-(20,0) and pixel (5,3), u is 0.5 and v is 3, so the pixel
                    // samples (10,3).
                    double px = s.x1 + u * sx + v * -sy / slen;
                    double py = s.y1 + u * sy + v * sx / slen;
                    double dist = u < 0 ? Math.hypot(x - t.x1, y - t.y1) : u > 1 ? Math.hypot(x - t.x2, y - t.y2) : Math.abs(v);
                    double w = Math.pow(Math.pow(len, P) / (A + dist), B);
                    sumX += (px - x) * w;
                    sumY += (py - y) * w;
                    weights += w;
                }
                int fx = x, fy = y;
                if (weights > 0) {
                    fx = (int) Math.round(x + sumX / weights);
                    fy = (int) Math.round(y + sumY / weights);
                }
                // A sample that lands outside the bitmap becomes 0, which is fully transparent.
                dst[y * width + x] = fx >= 0 && fy >= 0 && fx < width && fy < height ? src[fy * width + fx] : 0;
            }
        }
        bitmap.setPixels(dst, 0, width, 0, 0, width, height);
    }
}
