package app.drawable;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.Landmark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import interpolation.SplineFactory;
import spline.SplineInterpolator;
import color.ColorConverter;

public class MakeupUtils
{
  public static void drawBrightnessLayer(Canvas paramCanvas, Bitmap paramBitmap, Path paramPath, Rect paramRect, Paint paramPaint1, Paint paramPaint2, Paint paramPaint3, int paramInt)
  {
    // Empty or inverted rects are skipped, since createBitmap rejects a zero width or height.
    if (paramRect.width() * paramRect.height() <= 0)
      return;
    Bitmap localBitmap = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
    // Blur radius is fixed at 5 here; drawBrightnessBlurLayer takes it as a parameter instead.
    drawBrightnessPath(new Canvas(localBitmap), paramBitmap, paramPath, paramInt, paramRect, paramPaint2, paramPaint1, 5);
    if ((localBitmap != null) && (!localBitmap.isRecycled()))
      paramCanvas.drawBitmap(localBitmap, paramRect.left, paramRect.top, paramPaint3);
    // The temporary layer is freed as soon as it is drawn; it must not be used after this point.
    localBitmap.recycle();
  }

  public static void drawBrightnessBlurLayer(Canvas paramCanvas, Bitmap paramBitmap, Path paramPath, Rect paramRect, Paint paramPaint1, Paint paramPaint2, Paint paramPaint3, int paramInt1, int paramInt2, int paramInt3)
  {
    // Empty or inverted rects are skipped, since createBitmap rejects a zero width or height.
    if ((paramRect.width() <= 0) || (paramRect.height() <= 0))
      return;
    Bitmap localBitmap = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
    drawBrightnessPath(new Canvas(localBitmap), paramBitmap, paramPath, paramInt1, paramRect, paramPaint2, paramPaint1, paramInt3);
    if ((localBitmap != null) && (!localBitmap.isRecycled()))
      paramCanvas.drawBitmap(localBitmap, paramRect.left, paramRect.top, paramPaint3);
    localBitmap.recycle();
  }

  public static void drawBrightnessPath(Canvas paramCanvas, Bitmap paramBitmap, Path paramPath, int paramInt1, Rect paramRect, Paint paramPaint1, Paint paramPaint2, int paramInt2)
  {
    // Maps the amount to a gain on R, G and B with alpha left unchanged, e.g. 40 gives 1.2 and
    // -100 gives 0.5; 200 doubles the channels.
    float f = 1.0F + paramInt1 / 200.0F;
    ColorMatrix localColorMatrix = new ColorMatrix(new float[] { f, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, f, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, f, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
    paramPaint1.setColorFilter(new ColorMatrixColorFilter(localColorMatrix));
    Rect localRect = new Rect(0, 0, paramRect.width(), paramRect.height());
    if (paramInt2 > 0)
      paramPaint2.setMaskFilter(new BlurMaskFilter(paramInt2, BlurMaskFilter.Blur.NORMAL));
    // The path is drawn first so the bitmap drawn after it is combined with the path shape through
    // the paint's transfer mode.
    paramCanvas.drawPath(paramPath, paramPaint2);
    // The source region of the bitmap is copied to the layer origin, so the layer is in rect-local
    // coordinates and the path must be too.
    if ((paramBitmap != null) && (!paramBitmap.isRecycled()))
      paramCanvas.drawBitmap(paramBitmap, paramRect, localRect, paramPaint1);
  }

  public static void drawToneLayer(Canvas paramCanvas, Bitmap paramBitmap, Path paramPath, Rect paramRect, Paint paramPaint1, Paint paramPaint2, Paint paramPaint3, int paramInt1, int paramInt2, int paramInt3)
  {
    if ((paramRect.width() <= 0) || (paramRect.height() <= 0))
      return;
    Bitmap localBitmap = Bitmap.createBitmap(paramRect.width(), paramRect.height(), Bitmap.Config.ARGB_8888);
    // The two int parameters are passed in swapped order: the second becomes the colour offset and
    // the first the percentage.
    drawToneOverlay(new Canvas(localBitmap), paramBitmap, paramPath, paramInt2, paramInt1, paramRect, paramPaint2, paramPaint1, paramInt3);
    if ((localBitmap != null) && (!localBitmap.isRecycled()))
      paramCanvas.drawBitmap(localBitmap, paramRect.left, paramRect.top, paramPaint3);
    localBitmap.recycle();
  }

  public static void drawToneOverlay(Canvas paramCanvas, Bitmap paramBitmap, Path paramPath, int paramInt1, int paramInt2, Rect paramRect, Paint paramPaint1, Paint paramPaint2, int paramInt3)
  {
    // Adds the same offset to R, G and B in 0-255 units, e.g. 30 lightens every channel by 30
    // before clamping.
    ColorMatrix localColorMatrix = new ColorMatrix(new float[] { 1.0F, 0.0F, 0.0F, 0.0F, paramInt1, 0.0F, 1.0F, 0.0F, 0.0F, paramInt1, 0.0F, 0.0F, 1.0F, 0.0F, paramInt1, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
    paramPaint1.setColorFilter(new ColorMatrixColorFilter(localColorMatrix));
    // Maps a 0-100 percentage to 0-255 alpha, e.g. 50 gives 127.
    paramPaint1.setAlpha((int)(paramInt2 * 2.55F));
    Rect localRect = new Rect(0, 0, paramRect.width(), paramRect.height());
    if (paramInt3 > 0)
      paramPaint2.setMaskFilter(new BlurMaskFilter(paramInt3, BlurMaskFilter.Blur.NORMAL));
    paramCanvas.drawPath(paramPath, paramPaint2);
    if ((paramBitmap != null) && (!paramBitmap.isRecycled()))
      paramCanvas.drawBitmap(paramBitmap, paramRect, localRect, paramPaint1);
  }

  public static Bitmap createLayerCopy(Canvas paramCanvas, Bitmap paramBitmap, Path paramPath, Paint paramPaint1, Paint paramPaint2, int paramInt)
  {
    // Alpha is scaled by 1.5, e.g. 100 gives 150; inputs above 170 exceed 255 before the paint
    // clamps them.
    paramPaint1.setAlpha((int)(paramInt * 1.5F));
    paramPaint2.setAntiAlias(false);
    // Returns null without allocating when there is no usable source bitmap.
    if ((paramBitmap == null) || (paramBitmap.isRecycled()))
      return null;
    // The copy has the same size and config as the source and is drawn into through the caller's
    // canvas, which is left pointing at it.
    Bitmap localBitmap = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), paramBitmap.getConfig());
    paramCanvas.setBitmap(localBitmap);
    paramCanvas.drawPath(paramPath, paramPaint1);
    if (!paramBitmap.isRecycled())
      paramCanvas.drawBitmap(paramBitmap, 0.0F, 0.0F, paramPaint2);
    return localBitmap;
  }

  // Bounds of the path grown by the given margin and clamped to the bitmap.
  public static Rect getClippedBounds(Path paramPath, Bitmap paramBitmap, int paramInt)
  {
    RectF localRectF = new RectF();
    paramPath.computeBounds(localRectF, false);
    localRectF.left -= paramInt;
    localRectF.top -= paramInt;
    localRectF.right += paramInt;
    localRectF.bottom += paramInt;
    float f1 = 0.0F;
    // Clamps left and top to zero after the margin is applied.
    if (localRectF.left >= 0.0F)
      f1 = localRectF.left;
    localRectF.left = f1;
    float f2 = 0.0F;
    if (localRectF.top >= 0.0F)
      f2 = localRectF.top;
    localRectF.top = f2;
    if (localRectF.right > paramBitmap.getWidth())
      localRectF.right = paramBitmap.getWidth();
    float f3 = localRectF.right;
    float f4 = 0.0F;
    // Right and bottom are capped at the bitmap size and also kept at zero or above, so a path
    // wholly off the left or top gives an empty rect.
    if (f3 >= 0.0F)
      f4 = localRectF.right;
    localRectF.right = f4;
    if (localRectF.bottom > paramBitmap.getHeight())
      localRectF.bottom = paramBitmap.getHeight();
    float f5 = localRectF.bottom;
    float f6 = 0.0F;
    if (f5 >= 0.0F)
      f6 = localRectF.bottom;
    localRectF.bottom = f6;
    // Truncation to int drops the fractional part of each edge.
    return new Rect((int)localRectF.left, (int)localRectF.top, (int)localRectF.right, (int)localRectF.bottom);
  }

  public static Path buildPolygonPath(List<Landmark> paramList)
  {
    // Null or empty input yields null, so callers must check the result before drawing.
    if ((paramList == null) || (paramList.size() == 0))
      return null;
    Path localPath = new Path();
    localPath.moveTo(paramList.get(0).getPoint().x, paramList.get(0).getPoint().y);
    for (int i = 1; i < paramList.size(); i++)
      localPath.lineTo(paramList.get(i).getPoint().x, paramList.get(i).getPoint().y);
    // Returning to the first point before close() makes the last edge explicit.
    localPath.lineTo(paramList.get(0).getPoint().x, paramList.get(0).getPoint().y);
    localPath.close();
    return localPath;
  }

  public static Path buildSplineOutline(List<Landmark> paramList)
  {
    Path localPath = new Path();
    // Needs at least eight landmarks; points 1 to 4 form the upper curve and 1,0,7,6,5,4 the lower
    // one.
    double[] arrayOfDouble1 = { paramList.get(1).getPoint().x, paramList.get(2).getPoint().x, paramList.get(3).getPoint().x, paramList.get(4).getPoint().x };
    double[] arrayOfDouble2 = { paramList.get(1).getPoint().y, paramList.get(2).getPoint().y, paramList.get(3).getPoint().y, paramList.get(4).getPoint().y };
    double[] arrayOfDouble3 = { paramList.get(1).getPoint().x, paramList.get(0).getPoint().x, paramList.get(7).getPoint().x, paramList.get(6).getPoint().x, paramList.get(5).getPoint().x, paramList.get(4).getPoint().x };
    double[] arrayOfDouble4 = { paramList.get(1).getPoint().y, paramList.get(0).getPoint().y, paramList.get(7).getPoint().y, paramList.get(6).getPoint().y, paramList.get(5).getPoint().y, paramList.get(4).getPoint().y };
    localPath.moveTo((int)arrayOfDouble1[0], (int)arrayOfDouble2[0]);
    SplineInterpolator localSplineInterpolator1 = new SplineFactory().create(arrayOfDouble1, arrayOfDouble2);
    // The curve is sampled once per pixel in x from point 1 to point 4 and back, so these two x
    // values bound the shape; if point 4 is not right of point 1 both loops draw nothing.
    for (float f1 = paramList.get(1).getPoint().x; f1 < paramList.get(4).getPoint().x; f1 += 1.0F)
      localPath.lineTo(f1, (float)localSplineInterpolator1.interpolate(f1));
    SplineInterpolator localSplineInterpolator2 = new SplineFactory().create(arrayOfDouble3, arrayOfDouble4);
    for (float f2 = paramList.get(4).getPoint().x; f2 > paramList.get(1).getPoint().x; f2 -= 1.0F)
      localPath.lineTo(f2, (float)localSplineInterpolator2.interpolate(f2));
    localPath.close();
    return localPath;
  }

  public static void renderPathToBitmap(Canvas paramCanvas, Path paramPath, Rect paramRect, Bitmap paramBitmap, Paint paramPaint, int paramInt)
  {
    paramCanvas.setBitmap(paramBitmap);
    Path localPath = new Path();
    // Shifts the path into rect-local coordinates so it lines up with a layer that starts at the
    // rect origin.
    paramPath.offset(-paramRect.left, -paramRect.top, localPath);
    // A zero or negative radius leaves any mask filter already on the paint in place.
    if (paramInt > 0)
      paramPaint.setMaskFilter(new BlurMaskFilter(paramInt, BlurMaskFilter.Blur.NORMAL));
    paramCanvas.drawPath(localPath, paramPaint);
  }

  // Builds a larger outline by pushing the landmarks outwards from their opposite points.
  public static List<Landmark> expandLandmarks(List<Landmark> paramList)
  {
    if ((paramList == null) || (paramList.size() == 0))
      return null;
    ArrayList localArrayList = new ArrayList();
    // The vector from point 4 to point 0 is used to place a new point 20% beyond point 4 on the
    // far side.
    float f1 = paramList.get(0).getPoint().x - paramList.get(4).getPoint().x;
    float f2 = paramList.get(0).getPoint().y - paramList.get(4).getPoint().y;
    // New points get 1000 as their second Landmark argument.
    Landmark localLandmark = new Landmark(new PointF(paramList.get(4).getPoint().x + (float)(-f1 * 0.2), paramList.get(4).getPoint().y + (float)(-f2 * 0.2)), 1000);
    localArrayList.add(paramList.get(0));
    localArrayList.add(new Landmark(new PointF(paramList.get(0).getPoint().x + (float)(f1 * 0.5), paramList.get(0).getPoint().y + (float)(-f2 * 1.5)), 1000));
    // Walks the upper half of the list and pushes each point away from its mirror at size - i;
    // with eight points this visits 7 and 5, skipping 6.
    for (int i = -1 + paramList.size(); i > paramList.size() / 2; i--)
      if (i != 6)
      {
        float f3 = paramList.get(i).getPoint().x - paramList.get(-i + paramList.size()).getPoint().x;
        float f4 = paramList.get(i).getPoint().y - paramList.get(-i + paramList.size()).getPoint().y;
        PointF localPointF = new PointF(paramList.get(i).getPoint().x + (float)(f3 * 1.5), paramList.get(i).getPoint().y + 2.0F * f4);
        localArrayList.add(new Landmark(localPointF, 1000));
      }
    localArrayList.add(localLandmark);
    // subList(4, 6) adds the original points 4 and 5 after the pushed points.
    localArrayList.addAll(paramList.subList(4, 6));
    localArrayList.add(paramList.get(7));
    return localArrayList;
  }

  public static Path buildLipPath(Face paramFace)
  {
    Path localPath = new Path();
    // Expects the face to have at least 104 landmarks; 84 and 90 are the ends and 97-99 and
    // 101-103 run between them.
    localPath.moveTo(((Landmark)paramFace.getLandmarks().get(84)).getPoint().x, ((Landmark)paramFace.getLandmarks().get(84)).getPoint().y);
    Iterator localIterator1 = paramFace.getLandmarks().subList(97, 100).iterator();
    while (localIterator1.hasNext())
    {
      Landmark localLandmark2 = (Landmark)localIterator1.next();
      localPath.lineTo(localLandmark2.getPoint().x, localLandmark2.getPoint().y);
    }
    localPath.lineTo(((Landmark)paramFace.getLandmarks().get(90)).getPoint().x, ((Landmark)paramFace.getLandmarks().get(90)).getPoint().y);
    Iterator localIterator2 = paramFace.getLandmarks().subList(101, 104).iterator();
    while (localIterator2.hasNext())
    {
      Landmark localLandmark1 = (Landmark)localIterator2.next();
      localPath.lineTo(localLandmark1.getPoint().x, localLandmark1.getPoint().y);
    }
    // The path ends back at point 84 but is not closed with close().
    localPath.lineTo(((Landmark)paramFace.getLandmarks().get(84)).getPoint().x, ((Landmark)paramFace.getLandmarks().get(84)).getPoint().y);
    return localPath;
  }

  public static Path buildHalfSplinePath(List<Landmark> paramList)
  {
    Path localPath = new Path();
    localPath.moveTo(paramList.get(0).getPoint().x, paramList.get(0).getPoint().y);
    double[] arrayOfDouble1 = { paramList.get(0).getPoint().x, paramList.get(1).getPoint().x, paramList.get(2).getPoint().x, paramList.get(3).getPoint().x, paramList.get(4).getPoint().x };
    double[] arrayOfDouble2 = { paramList.get(0).getPoint().y, paramList.get(1).getPoint().y, paramList.get(2).getPoint().y, paramList.get(3).getPoint().y, paramList.get(4).getPoint().y };
    SplineInterpolator localSplineInterpolator1 = new SplineFactory().create(arrayOfDouble1, arrayOfDouble2);
    // Same per-pixel sampling as buildSplineOutline but anchored on points 0 and 4; the path is
    // left open.
    for (float f1 = paramList.get(0).getPoint().x; f1 < paramList.get(4).getPoint().x; f1 += 1.0F)
      localPath.lineTo(f1, (float)localSplineInterpolator1.interpolate(f1));
    double[] arrayOfDouble3 = { paramList.get(0).getPoint().x, paramList.get(7).getPoint().x, paramList.get(6).getPoint().x, paramList.get(5).getPoint().x, paramList.get(4).getPoint().x };
    double[] arrayOfDouble4 = { paramList.get(0).getPoint().y, paramList.get(7).getPoint().y, paramList.get(6).getPoint().y, paramList.get(5).getPoint().y, paramList.get(4).getPoint().y };
    SplineInterpolator localSplineInterpolator2 = new SplineFactory().create(arrayOfDouble3, arrayOfDouble4);
    for (float f2 = paramList.get(4).getPoint().x; f2 > paramList.get(0).getPoint().x; f2 -= 1.0F)
      localPath.lineTo(f2, (float)localSplineInterpolator2.interpolate(f2));
    return localPath;
  }

  // Average colour of a region shifted horizontally and downwards from the given rect.
  public static int averageRegionColor(Bitmap bitmap, Rect rect, boolean shiftLeft)
  {
    if ((bitmap == null) || (rect.width() == 0) || (rect.height() == 0) || (rect.height() * rect.width() < 0))
      return 0;
    Rect sampleRect = new Rect();
    // The sample box moves 10% of the width left when the flag is true and right when false, and
    // 20% of the height down, e.g. a 100x50 rect at (200,100) with true samples
    // (190,110)-(290,160).
    sampleRect.left = (int)(rect.left - 0.1F * rect.width() * (shiftLeft ? 1 : -1));
    sampleRect.top = (int)(rect.top + 0.2F * rect.height());
    sampleRect.right = (int)(rect.right - 0.1F * rect.width() * (shiftLeft ? 1 : -1));
    sampleRect.bottom = (int)(rect.bottom + 0.2F * rect.height());
    sampleRect.left = Math.max(sampleRect.left, 0);
    sampleRect.top = Math.max(sampleRect.top, 0);
    // Right and bottom are capped at the bitmap size and kept at zero or above.
    sampleRect.right = Math.max(sampleRect.right = Math.min(sampleRect.right, bitmap.getWidth()), 0);
    sampleRect.bottom = Math.max(sampleRect.bottom = Math.min(sampleRect.bottom, bitmap.getHeight()), 0);
    int width = sampleRect.width();
    int height = sampleRect.height();
    boolean hasAlpha = bitmap.hasAlpha();
    // If clamping leaves an empty box, 0 is returned as for an empty rect.
    if ((width <= 0) || (height <= 0))
      return 0;
    int pixelCount = width * height;
    int[] pixels = new int[pixelCount];
    bitmap.getPixels(pixels, 0, width, sampleRect.left, sampleRect.top, width, height);
    int alphaSum = 0;
    int blueSum = 0;
    int redSum = 0;
    int greenSum = 0;
    int y = 0;
    while (y < height)
    {
      for (int x = 0; x < width; x++)
      {
        int pixel = pixels[(y * width + x)];
        redSum = (0xFF & pixel >> 16) + redSum;
        greenSum = (0xFF & pixel >> 8) + greenSum;
        blueSum += (pixel & 0xFF);
        if (hasAlpha)
          alphaSum += (pixel >>> 24);
      }
      y++;
    }
    // Bitmaps without alpha report full opacity rather than an averaged alpha.
    int alpha = hasAlpha ? alphaSum / pixelCount : 255;
    int red = redSum / pixelCount;
    int green = greenSum / pixelCount;
    int blue = blueSum / pixelCount;
    return Color.argb(alpha, red, green, blue);
  }

  // Moves the mask colours so that their mean matches the mean of the underlying pixels.
  public static void transferColorStatistics(int[] paramArrayOfInt1, int[] paramArrayOfInt2)
  {
    double[] arrayOfDouble1 = new double[3];
    int i = 0;
    for (int j = 0; j < paramArrayOfInt2.length; j++)
      if (paramArrayOfInt2[j] != 0)
      {
        i++;
        double[] arrayOfDouble4 = new double[3];
        ColorConverter.toComponents(paramArrayOfInt1[j], arrayOfDouble4);
        arrayOfDouble1[0] += arrayOfDouble4[0];
        arrayOfDouble1[1] += arrayOfDouble4[1];
        arrayOfDouble1[2] += arrayOfDouble4[2];
      }
    // With no non-zero mask pixels this divides by zero and the means become NaN.
    arrayOfDouble1[0] /= i;
    arrayOfDouble1[1] /= i;
    arrayOfDouble1[2] /= i;
    for (int k = 0; k < paramArrayOfInt2.length; k++)
      if (paramArrayOfInt2[k] != 0)
      {
        double[] arrayOfDouble2 = new double[3];
        ColorConverter.toComponents(paramArrayOfInt1[k], arrayOfDouble2);
        double[] arrayOfDouble3 = new double[3];
        ColorConverter.toComponents(paramArrayOfInt2[k], arrayOfDouble3);
        double d1 = arrayOfDouble3[0] - arrayOfDouble1[0];
        double d2 = arrayOfDouble3[1] - arrayOfDouble1[1];
        double d3 = arrayOfDouble3[2] - arrayOfDouble1[2];
        // Each mask colour keeps its offset from the mean but is rebased onto the underlying
        // pixel, e.g. mean 100, mask 120, base 80 gives 100.
        int m = ColorConverter.toColor(d1 + arrayOfDouble2[0], d2 + arrayOfDouble2[1], d3 + arrayOfDouble2[2]);
        int n = Color.alpha(paramArrayOfInt2[k]);
        int i1 = Color.red(m);
        int i2 = Color.green(m);
        int i3 = Color.blue(m);
        // The mask's own alpha is kept; only its RGB is replaced.
        paramArrayOfInt2[k] = Color.argb(n, i1, i2, i3);
      }
  }

  public static void blendSoftLightFloat(int[] paramArrayOfInt1, int[] paramArrayOfInt2, int paramInt, float paramFloat)
  {
    for (int i = 0; i < paramArrayOfInt2.length; i++)
      if (paramArrayOfInt2[i] != -16777216)
      {
        int j = Color.red(paramArrayOfInt1[i]);
        int k = Color.green(paramArrayOfInt1[i]);
        int m = Color.blue(paramArrayOfInt1[i]);
        int n = Color.red(paramInt);
        int i1 = Color.green(paramInt);
        int i2 = Color.blue(paramInt);
        // The base channel is compressed to 64-191 before blending, e.g. 0 becomes 64 and 255
        // becomes 191.
        int i3 = (j >> 1) + 64;
        float f1;
        int i4;
        float f2;
        if (n < 128)
          f1 = i3 * 2 * (n / 255.0F);
        else
          f1 = 255 - 2 * (255 - i3) * ((255 - n) / 255.0F);
        i4 = (k >> 1) + 64;
        if (i1 < 128)
          f2 = i4 * 2 * (i1 / 255.0F);
        else
          f2 = 255 - 2 * (255 - i4) * ((255 - i1) / 255.0F);
        int i5 = (m >> 1) + 64;
        float f3;
        if (i2 < 128)
          f3 = i5 * 2 * (i2 / 255.0F);
        else
          f3 = 255 - 2 * (255 - i5) * ((255 - i2) / 255.0F);
        int i6 = (int)(Color.red(paramArrayOfInt2[i]) * paramFloat);
        paramArrayOfInt1[i] = Color.argb(i6, (int)f1, (int)f2, (int)f3);
      }
  }

  public static void blendSoftLightInt(int[] basePixels, int[] maskPixels)
  {
    for (int i = 0; i < maskPixels.length; i++)
      if (maskPixels[i] != 0)
      {
        int alpha = Color.alpha(maskPixels[i]);
        int baseRed = Color.red(basePixels[i]);
        int baseGreen = Color.green(basePixels[i]);
        int baseBlue = Color.blue(basePixels[i]);
        int maskRed = Color.red(maskPixels[i]);
        int maskGreen = Color.green(maskPixels[i]);
        int maskBlue = Color.blue(maskPixels[i]);
        int softRed = (baseRed >> 1) + 64;
        int red;
        int softGreen;
        int green;
        if (maskRed < 128)
          red = softRed * 2 * maskRed / 255;
        else
          red = 255 - 2 * (255 - softRed) * (255 - maskRed) / 255;
        softGreen = (baseGreen >> 1) + 64;
        if (maskGreen < 128)
          green = softGreen * 2 * maskGreen / 255;
        else
          green = 255 - 2 * (255 - softGreen) * (255 - maskGreen) / 255;
        int softBlue = (baseBlue >> 1) + 64;
        int blue;
        if (maskBlue < 128)
          blue = softBlue * 2 * maskBlue / 255;
        else
          blue = 255 - 2 * (255 - softBlue) * (255 - maskBlue) / 255;
        maskPixels[i] = Color.argb(alpha, red, green, blue);
      }
  }

  public static void blendMultiply(int[] paramArrayOfInt1, int[] paramArrayOfInt2)
  {
    for (int i = 0; i < paramArrayOfInt2.length; i++)
      if (paramArrayOfInt2[i] != 0)
      {
        int j = Color.alpha(paramArrayOfInt2[i]);
        int k = Color.red(paramArrayOfInt1[i]);
        int m = Color.green(paramArrayOfInt1[i]);
        int n = Color.blue(paramArrayOfInt1[i]);
        int i1 = Color.red(paramArrayOfInt2[i]);
        int i2 = Color.green(paramArrayOfInt2[i]);
        int i3 = Color.blue(paramArrayOfInt2[i]);
        // A doubled multiply capped at 255, e.g. 200 and 128 give 200.
        int i4 = Math.min(255, 2 * k * i1 / 255);
        int i5 = Math.min(255, 2 * m * i2 / 255);
        int i6 = Math.min(255, 2 * n * i3 / 255);
        paramArrayOfInt2[i] = Color.argb(j, i4, i5, i6);
      }
  }

  public static void tintPixels(int[] paramArrayOfInt1, int[] paramArrayOfInt2, int paramInt, float paramFloat)
  {
    for (int i = 0; i < paramArrayOfInt2.length; i++)
      if (paramArrayOfInt2[i] != -16777216)
      {
        int j = Color.red(paramArrayOfInt1[i]);
        int k = Color.green(paramArrayOfInt1[i]);
        int m = Color.blue(paramArrayOfInt1[i]);
        int n = Color.red(paramInt);
        int i1 = Color.green(paramInt);
        int i2 = Color.blue(paramInt);
        int i3 = (int)(Color.red(paramArrayOfInt2[i]) * paramFloat);
        // Plain multiply with the tint colour, e.g. 200 and 128 give 100.
        int i4 = j * n / 255;
        int i5 = k * i1 / 255;
        int i6 = m * i2 / 255;
        paramArrayOfInt1[i] = Color.argb(i3, i4, i5, i6);
      }
  }

  public static void blendOverlay(int[] paramArrayOfInt1, int[] paramArrayOfInt2)
  {
    for (int i = 0; i < paramArrayOfInt2.length; i++)
      if (paramArrayOfInt2[i] != 0)
      {
        int j = Color.alpha(paramArrayOfInt2[i]);
        int k = Color.red(paramArrayOfInt1[i]);
        int m = Color.green(paramArrayOfInt1[i]);
        int n = Color.blue(paramArrayOfInt1[i]);
        int i1 = Color.red(paramArrayOfInt2[i]);
        int i2 = Color.green(paramArrayOfInt2[i]);
        int i3 = Color.blue(paramArrayOfInt2[i]);
        int i4;
        if (i1 < 128)
          i4 = 2 * k * i1 / 255;
        else
          i4 = 255 - 2 * (255 - k) * (255 - i1) / 255;
        int i6;
        if (i2 < 128)
          i6 = 2 * m * i2 / 255;
        else
          i6 = 255 - 2 * (255 - m) * (255 - i2) / 255;
        int i8;
        if (i3 < 128)
          i8 = 2 * n * i3 / 255;
        else
          i8 = 255 - 2 * (255 - n) * (255 - i3) / 255;
        // The result replaces the mask pixel, keeping the mask's alpha.
        paramArrayOfInt2[i] = Color.argb(j, i4, i6, i8);
      }
  }
}
