/*
 * Turns a flat array of alternating x/y coordinates into a closed polygon path, shifted into the
 * frame of a region computed by the mask calculator plus its offsets.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.renderscript.RenderScript;

public class MaskPath
{
  public MaskRegionCalculator mapper;
  public float[] points;

  public MaskPath(float[] points, Bitmap bitmap, boolean isLeft)
  {
    this.points = points;
    this.mapper = new MaskRegionCalculator(points, bitmap, isLeft);
  }

  // Builds a closed path from the x/y point pairs, relative to the computed region.
  public Path toPath(MaskSource source, RenderScript renderScript, Bitmap target)
  {
    Rect region = this.mapper.computeRegion(source, renderScript, target);
    int offsetX = this.mapper.getOffsetX();
    int offsetY = this.mapper.getOffsetY();
    Path path = new Path();
    int k = 0;
    // Points must hold an even count, since each pair reads index k+1.
    while (k < this.points.length)
    {
      if (k == 0)
        path.moveTo(this.points[k] - region.left + offsetX, this.points[(k + 1)] - region.top + offsetY);
      else
        path.lineTo(this.points[k] - region.left + offsetX, this.points[(k + 1)] - region.top + offsetY);
      k += 2;
    }
    path.close();
    return path;
  }
}
