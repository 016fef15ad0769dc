package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.renderscript.RenderScript;

public class MaskPath
{
  public MaskRegionCalculator mapper;
  public float[] points;

  /**
   * The point array is held by reference, not copied.
   */
  public MaskPath(float[] paramArrayOfFloat, Bitmap paramBitmap, boolean paramBoolean)
  {
    this.points = paramArrayOfFloat;
    this.mapper = new MaskRegionCalculator(paramArrayOfFloat, paramBitmap, paramBoolean);
  }

  // Builds a closed path from the x/y point pairs, relative to the computed region.
  public Path toPath(MaskSource paramMaskSource, RenderScript paramRenderScript, Bitmap paramBitmap)
  {
    Rect localRect = this.mapper.computeRegion(paramMaskSource, paramRenderScript, paramBitmap);
    int i = this.mapper.getOffsetX();
    int j = this.mapper.getOffsetY();
    Path localPath = new Path();
    int k = 0;
    while (k < this.points.length)
    {
      // Points are read as x,y pairs; an odd length makes the last read go out of bounds.
      if (k == 0)
        localPath.moveTo(this.points[k] - localRect.left + i, this.points[(k + 1)] - localRect.top + j);
      else
        localPath.lineTo(this.points[k] - localRect.left + i, this.points[(k + 1)] - localRect.top + j);
      k += 2;
    }
    localPath.close();
    return localPath;
  }
}
