/*
 * Stateless drawing helpers for the makeup editor, in three groups. The layer methods allocate an
 * offscreen bitmap the size of a rect and draw a mask path into it. They then draw the matching
 * part of the source bitmap over it through a colour filter, composite the layer back at the
 * rect's corner and recycle it. The path builders turn landmark lists into outlines, and
 * getClippedBounds gives the rect such a path covers. The blend methods walk parallel ARGB pixel
 * arrays, skip entries the mask marks empty, and write results into one of the two arrays.
 */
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
  public static void drawBrightnessLayer(Canvas canvas, Bitmap bitmap, Path path, Rect rect, Paint pathPaint, Paint bitmapPaint, Paint layerPaint, int amount)
  {
    if (rect.width() * rect.height() <= 0)
      return;
    // The layer holds only the rect's area; drawBrightnessPath maps the rect to (0,0), so the
    // layer is drawn back at rect.left and rect.top.
    Bitmap layer = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    // The blur radius is fixed at 5 here; drawBrightnessBlurLayer lets the caller choose it.
    drawBrightnessPath(new Canvas(layer), bitmap, path, amount, rect, bitmapPaint, pathPaint, 5);
    if ((layer != null) && (!layer.isRecycled()))
      canvas.drawBitmap(layer, rect.left, rect.top, layerPaint);
    // Recycling frees the layer's pixel memory right after compositing, so the layer must not be
    // used afterwards.
    layer.recycle();
  }

  public static void drawBrightnessBlurLayer(Canvas canvas, Bitmap bitmap, Path path, Rect rect, Paint pathPaint, Paint bitmapPaint, Paint layerPaint, int amount, int unused, int blurRadius)
  {
    if ((rect.width() <= 0) || (rect.height() <= 0))
      return;
    Bitmap layer = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    // Same flow as drawBrightnessLayer, but the caller chooses the blur, and a radius of 0 adds no
    // blur filter.
    drawBrightnessPath(new Canvas(layer), bitmap, path, amount, rect, bitmapPaint, pathPaint, blurRadius);
    if ((layer != null) && (!layer.isRecycled()))
      canvas.drawBitmap(layer, rect.left, rect.top, layerPaint);
    layer.recycle();
  }

  public static void drawBrightnessPath(Canvas canvas, Bitmap bitmap, Path path, int amount, Rect rect, Paint bitmapPaint, Paint pathPaint, int blurRadius)
  {
    // Gain scales R, G and B from amount: 100 gives 1.5, -100 gives 0.5, and -200 gives 0, which
    // is black; alpha is left as is.
    float gain = 1.0F + amount / 200.0F;
    ColorMatrix gainMatrix = new ColorMatrix(new float[] { gain, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, gain, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, gain, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
    // The filter is set on the caller's paint and stays there after the method returns.
    bitmapPaint.setColorFilter(new ColorMatrixColorFilter(gainMatrix));
    Rect layerRect = new Rect(0, 0, rect.width(), rect.height());
    // With a radius of 0, the path paint keeps whatever mask filter it already had.
    if (blurRadius > 0)
      pathPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    // The path is drawn first and the bitmap over it, so how the two combine depends on the
    // transfer mode the caller set on bitmapPaint.
    canvas.drawPath(path, pathPaint);
    if ((bitmap != null) && (!bitmap.isRecycled()))
      canvas.drawBitmap(bitmap, rect, layerRect, bitmapPaint);
  }

  public static void drawToneLayer(Canvas canvas, Bitmap bitmap, Path path, Rect rect, Paint pathPaint, Paint bitmapPaint, Paint layerPaint, int percent, int offset, int blurRadius)
  {
    if ((rect.width() <= 0) || (rect.height() <= 0))
      return;
    Bitmap layer = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    // drawToneOverlay takes offset before percent, so these two arguments are swapped relative to
    // this method's own order.
    drawToneOverlay(new Canvas(layer), bitmap, path, offset, percent, rect, bitmapPaint, pathPaint, blurRadius);
    if ((layer != null) && (!layer.isRecycled()))
      canvas.drawBitmap(layer, rect.left, rect.top, layerPaint);
    layer.recycle();
  }

  public static void drawToneOverlay(Canvas canvas, Bitmap bitmap, Path path, int offset, int percent, Rect rect, Paint bitmapPaint, Paint pathPaint, int blurRadius)
  {
    // Adds offset to each of R, G and B in 0-255 units, so 20 lifts a channel of 100 to 120;
    // results are clamped to 0-255, and alpha is unchanged.
    ColorMatrix offsetMatrix = new ColorMatrix(new float[] { 1.0F, 0.0F, 0.0F, 0.0F, offset, 0.0F, 1.0F, 0.0F, 0.0F, offset, 0.0F, 0.0F, 1.0F, 0.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
    bitmapPaint.setColorFilter(new ColorMatrixColorFilter(offsetMatrix));
    // Percent becomes the bitmap paint's alpha: 100 gives 255, and 50 gives 127 after 127.5 is
    // truncated.
    bitmapPaint.setAlpha((int)(percent * 2.55F));
    Rect layerRect = new Rect(0, 0, rect.width(), rect.height());
    if (blurRadius > 0)
      pathPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    canvas.drawPath(path, pathPaint);
    if ((bitmap != null) && (!bitmap.isRecycled()))
      canvas.drawBitmap(bitmap, rect, layerRect, bitmapPaint);
  }

  /**
   * Retargets the caller's canvas to a new bitmap of the same size and config, draws the path and
   * then the full bitmap on it, and returns the new bitmap; the canvas still points at that copy
   * afterwards.
   */
  public static Bitmap createLayerCopy(Canvas canvas, Bitmap bitmap, Path path, Paint pathPaint, Paint bitmapPaint, int opacity)
  {
    // Path alpha is opacity times 1.5, so an opacity of 100 gives 150.
    pathPaint.setAlpha((int)(opacity * 1.5F));
    // Both paints are changed before the null check, even when the method returns null.
    bitmapPaint.setAntiAlias(false);
    if ((bitmap == null) || (bitmap.isRecycled()))
      return null;
    Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    canvas.setBitmap(copy);
    canvas.drawPath(path, pathPaint);
    if (!bitmap.isRecycled())
      canvas.drawBitmap(bitmap, 0.0F, 0.0F, bitmapPaint);
    return copy;
  }

  // Bounds of the path grown by the given margin and clamped to the bitmap.
  public static Rect getClippedBounds(Path path, Bitmap bitmap, int margin)
  {
    RectF bounds = new RectF();
    path.computeBounds(bounds, false);
    // Example: bounds (5,10)-(50,60) with margin 20 and a 40x100 bitmap. Left -15 becomes 0, top
    // -10 becomes 0, right 70 becomes 40, and bottom 80 stays, giving (0,0,40,80).
    bounds.left -= margin;
    bounds.top -= margin;
    bounds.right += margin;
    bounds.bottom += margin;
    float left = 0.0F;
    if (bounds.left >= 0.0F)
      left = bounds.left;
    bounds.left = left;
    float top = 0.0F;
    if (bounds.top >= 0.0F)
      top = bounds.top;
    bounds.top = top;
    if (bounds.right > bitmap.getWidth())
      bounds.right = bitmap.getWidth();
    // Right and bottom are also floored at 0, so a path wholly left of or above the bitmap yields
    // an empty rect, which the layer methods skip.
    float right = bounds.right;
    float clampedRight = 0.0F;
    if (right >= 0.0F)
      clampedRight = bounds.right;
    bounds.right = clampedRight;
    if (bounds.bottom > bitmap.getHeight())
      bounds.bottom = bitmap.getHeight();
    float bottom = bounds.bottom;
    float clampedBottom = 0.0F;
    if (bottom >= 0.0F)
      clampedBottom = bounds.bottom;
    bounds.bottom = clampedBottom;
    // The casts truncate the float edges toward zero.
    return new Rect((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
  }

  public static Path buildPolygonPath(List<Landmark> landmarks)
  {
    // Returns null for a null or empty list, so callers must check the result before drawing.
    if ((landmarks == null) || (landmarks.size() == 0))
      return null;
    Path path = new Path();
    path.moveTo(landmarks.get(0).getPoint().x, landmarks.get(0).getPoint().y);
    for (int i = 1; i < landmarks.size(); i++)
      path.lineTo(landmarks.get(i).getPoint().x, landmarks.get(i).getPoint().y);
    // The line back to the first point plus close() shuts the polygon; a single landmark gives a
    // path with no area.
    path.lineTo(landmarks.get(0).getPoint().x, landmarks.get(0).getPoint().y);
    path.close();
    return path;
  }

  /**
   * Needs at least eight landmarks. The top edge is a spline through points 1 to 4, and the bottom
   * edge a spline through 1, 0, 7, 6, 5 and 4, both sampled as y for each x.
   */
  public static Path buildSplineOutline(List<Landmark> landmarks)
  {
    Path path = new Path();
    double[] upperX = { landmarks.get(1).getPoint().x, landmarks.get(2).getPoint().x, landmarks.get(3).getPoint().x, landmarks.get(4).getPoint().x };
    double[] upperY = { landmarks.get(1).getPoint().y, landmarks.get(2).getPoint().y, landmarks.get(3).getPoint().y, landmarks.get(4).getPoint().y };
    double[] lowerX = { landmarks.get(1).getPoint().x, landmarks.get(0).getPoint().x, landmarks.get(7).getPoint().x, landmarks.get(6).getPoint().x, landmarks.get(5).getPoint().x, landmarks.get(4).getPoint().x };
    double[] lowerY = { landmarks.get(1).getPoint().y, landmarks.get(0).getPoint().y, landmarks.get(7).getPoint().y, landmarks.get(6).getPoint().y, landmarks.get(5).getPoint().y, landmarks.get(4).getPoint().y };
    path.moveTo((int)upperX[0], (int)upperY[0]);
    SplineInterpolator upperSpline = new SplineFactory().create(upperX, upperY);
    // Walks x in 1-pixel steps from point 1 to point 4; if point 4 is not to the right of point 1,
    // neither loop adds a segment.
    for (float x = landmarks.get(1).getPoint().x; x < landmarks.get(4).getPoint().x; x += 1.0F)
      path.lineTo(x, (float)upperSpline.interpolate(x));
    SplineInterpolator lowerSpline = new SplineFactory().create(lowerX, lowerY);
    for (float x = landmarks.get(4).getPoint().x; x > landmarks.get(1).getPoint().x; x -= 1.0F)
      path.lineTo(x, (float)lowerSpline.interpolate(x));
    path.close();
    return path;
  }

  public static void renderPathToBitmap(Canvas canvas, Path path, Rect rect, Bitmap bitmap, Paint paint, int blurRadius)
  {
    // The caller's canvas now draws into bitmap, and it still does after the method returns.
    canvas.setBitmap(bitmap);
    Path layerPath = new Path();
    // The path is copied, shifted by minus the rect's corner, so it lands inside a rect-sized
    // bitmap; the caller's path is left unchanged.
    path.offset(-rect.left, -rect.top, layerPath);
    if (blurRadius > 0)
      paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    canvas.drawPath(layerPath, paint);
  }

  // Builds a larger outline by pushing the landmarks outwards from their opposite points.
  public static List<Landmark> expandLandmarks(List<Landmark> landmarks)
  {
    // Returns null for null or empty input; the indices used below need at least eight landmarks.
    if ((landmarks == null) || (landmarks.size() == 0))
      return null;
    ArrayList expanded = new ArrayList();
    float dx = landmarks.get(0).getPoint().x - landmarks.get(4).getPoint().x;
    float dy = landmarks.get(0).getPoint().y - landmarks.get(4).getPoint().y;
    // farPoint lies beyond point 4 by a fifth of the gap from point 0: point 0 at (0,0) and point
    // 4 at (100,0) give (120,0).
    Landmark farPoint = new Landmark(new PointF(landmarks.get(4).getPoint().x + (float)(-dx * 0.2), landmarks.get(4).getPoint().y + (float)(-dy * 0.2)), 1000);
    expanded.add(landmarks.get(0));
    // In that example this point is (-50,0): x moves half the gap away from point 4, while y moves
    // 1.5 times the gap toward it.
    expanded.add(new Landmark(new PointF(landmarks.get(0).getPoint().x + (float)(dx * 0.5), landmarks.get(0).getPoint().y + (float)(-dy * 1.5)), 1000));
    // With eight landmarks the loop visits i = 7 and 5, skipping 6, and pairs each with point 8 -
    // i, that is 1 and 3. Each visited point is pushed away from its partner by 1.5 times the gap
    // in x and twice the gap in y.
    for (int i = -1 + landmarks.size(); i > landmarks.size() / 2; i--)
      if (i != 6)
      {
        float mirrorDx = landmarks.get(i).getPoint().x - landmarks.get(-i + landmarks.size()).getPoint().x;
        float mirrorDy = landmarks.get(i).getPoint().y - landmarks.get(-i + landmarks.size()).getPoint().y;
        PointF pushed = new PointF(landmarks.get(i).getPoint().x + (float)(mirrorDx * 1.5), landmarks.get(i).getPoint().y + 2.0F * mirrorDy);
        expanded.add(new Landmark(pushed, 1000));
      }
    // For eight landmarks the result is 0, the new point, pushed 7, pushed 5, farPoint, 4, 5 and
    // 7; the original landmark objects are reused, not copied.
    expanded.add(farPoint);
    expanded.addAll(landmarks.subList(4, 6));
    expanded.add(landmarks.get(7));
    return expanded;
  }

  public static Path buildLipPath(Face face)
  {
    Path path = new Path();
    // Needs at least 104 landmarks. The path runs from 84 through 97-99 to 90, then through
    // 101-103 and back to 84; subList end indices are exclusive.
    path.moveTo(face.getLandmarks().get(84).getPoint().x, face.getLandmarks().get(84).getPoint().y);
    Iterator<Landmark> upperLip = face.getLandmarks().subList(97, 100).iterator();
    while (upperLip.hasNext())
    {
      Landmark landmark = upperLip.next();
      path.lineTo(landmark.getPoint().x, landmark.getPoint().y);
    }
    path.lineTo(face.getLandmarks().get(90).getPoint().x, face.getLandmarks().get(90).getPoint().y);
    Iterator<Landmark> lowerLip = face.getLandmarks().subList(101, 104).iterator();
    while (lowerLip.hasNext())
    {
      Landmark landmark = lowerLip.next();
      path.lineTo(landmark.getPoint().x, landmark.getPoint().y);
    }
    path.lineTo(face.getLandmarks().get(84).getPoint().x, face.getLandmarks().get(84).getPoint().y);
    return path;
  }

  /**
   * Like buildSplineOutline, but the upper spline starts at point 0 instead of 1, both curves span
   * points 0 to 4, and the path is left open.
   */
  public static Path buildHalfSplinePath(List<Landmark> landmarks)
  {
    Path path = new Path();
    path.moveTo(landmarks.get(0).getPoint().x, landmarks.get(0).getPoint().y);
    double[] upperX = { landmarks.get(0).getPoint().x, landmarks.get(1).getPoint().x, landmarks.get(2).getPoint().x, landmarks.get(3).getPoint().x, landmarks.get(4).getPoint().x };
    double[] upperY = { landmarks.get(0).getPoint().y, landmarks.get(1).getPoint().y, landmarks.get(2).getPoint().y, landmarks.get(3).getPoint().y, landmarks.get(4).getPoint().y };
    SplineInterpolator upperSpline = new SplineFactory().create(upperX, upperY);
    for (float x = landmarks.get(0).getPoint().x; x < landmarks.get(4).getPoint().x; x += 1.0F)
      path.lineTo(x, (float)upperSpline.interpolate(x));
    double[] lowerX = { landmarks.get(0).getPoint().x, landmarks.get(7).getPoint().x, landmarks.get(6).getPoint().x, landmarks.get(5).getPoint().x, landmarks.get(4).getPoint().x };
    double[] lowerY = { landmarks.get(0).getPoint().y, landmarks.get(7).getPoint().y, landmarks.get(6).getPoint().y, landmarks.get(5).getPoint().y, landmarks.get(4).getPoint().y };
    SplineInterpolator lowerSpline = new SplineFactory().create(lowerX, lowerY);
    for (float x = landmarks.get(4).getPoint().x; x > landmarks.get(0).getPoint().x; x -= 1.0F)
      path.lineTo(x, (float)lowerSpline.interpolate(x));
    return path;
  }

  // Average colour of a region shifted horizontally and downwards from the given rect.
  public static int averageRegionColor(Bitmap bitmap, Rect rect, boolean shiftLeft)
  {
    // Null or empty input returns 0, which is fully transparent black.
    if ((bitmap == null) || (rect.width() == 0) || (rect.height() == 0) || (rect.height() * rect.width() < 0))
      return 0;
    Rect sampleRect = new Rect();
    // Example: rect (100,100)-(200,150) with shiftLeft gives (90,110)-(190,160); without shiftLeft
    // it gives (110,110)-(210,160), before clamping to the bitmap.
    sampleRect.left = (int)(rect.left - 0.1F * rect.width() * (shiftLeft ? 1 : -1));
    sampleRect.top = (int)(rect.top + 0.2F * rect.height());
    sampleRect.right = (int)(rect.right - 0.1F * rect.width() * (shiftLeft ? 1 : -1));
    sampleRect.bottom = (int)(rect.bottom + 0.2F * rect.height());
    sampleRect.left = Math.max(sampleRect.left, 0);
    sampleRect.top = Math.max(sampleRect.top, 0);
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
        // Channels come from shifting and masking the ARGB int; for alpha, >>> keeps the value in
        // 0-255 without sign extension.
        redSum = (0xFF & pixel >> 16) + redSum;
        greenSum = (0xFF & pixel >> 8) + greenSum;
        blueSum += (pixel & 0xFF);
        if (hasAlpha)
          alphaSum += (pixel >>> 24);
      }
      y++;
    }
    // Bitmaps without alpha report 255, and integer division truncates each average.
    int alpha = hasAlpha ? alphaSum / pixelCount : 255;
    int red = redSum / pixelCount;
    int green = greenSum / pixelCount;
    int blue = blueSum / pixelCount;
    return Color.argb(alpha, red, green, blue);
  }

  // Moves the mask colours so that their mean matches the mean of the underlying pixels.
  public static void transferColorStatistics(int[] basePixels, int[] maskPixels)
  {
    // The means are taken over the base pixels wherever the mask is non-zero, in ColorConverter's
    // component space.
    double[] mean = new double[3];
    int count = 0;
    for (int i = 0; i < maskPixels.length; i++)
      if (maskPixels[i] != 0)
      {
        count++;
        double[] base = new double[3];
        ColorConverter.toComponents(basePixels[i], base);
        mean[0] += base[0];
        mean[1] += base[1];
        mean[2] += base[2];
      }
    // With no non-zero mask pixels the means are NaN, but the second loop then changes nothing.
    mean[0] /= count;
    mean[1] /= count;
    mean[2] /= count;
    for (int i = 0; i < maskPixels.length; i++)
      if (maskPixels[i] != 0)
      {
        double[] base = new double[3];
        ColorConverter.toComponents(basePixels[i], base);
        double[] mask = new double[3];
        ColorConverter.toComponents(maskPixels[i], mask);
        // Each mask pixel becomes its base pixel plus the mask's own offset from the mean, keeping
        // the mask's alpha; maskPixels is overwritten.
        double offset0 = mask[0] - mean[0];
        double offset1 = mask[1] - mean[1];
        double offset2 = mask[2] - mean[2];
        int color = ColorConverter.toColor(offset0 + base[0], offset1 + base[1], offset2 + base[2]);
        int alpha = Color.alpha(maskPixels[i]);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        maskPixels[i] = Color.argb(alpha, red, green, blue);
      }
  }

  /**
   * Soft light of one tint colour over the base, skipping pixels where the mask is opaque black
   * rather than 0; the result goes into basePixels.
   */
  public static void blendSoftLightFloat(int[] basePixels, int[] maskPixels, int color, float alphaFactor)
  {
    for (int i = 0; i < maskPixels.length; i++)
      if (maskPixels[i] != Color.BLACK)
      {
        int baseRed = Color.red(basePixels[i]);
        int baseGreen = Color.green(basePixels[i]);
        int baseBlue = Color.blue(basePixels[i]);
        int tintRed = Color.red(color);
        int tintGreen = Color.green(color);
        int tintBlue = Color.blue(color);
        // The base is squeezed into 64-191, half plus 64, before blending. Base 200 gives 164, and
        // with tint 100 the result is 164 times 2 times 100/255, about 128.
        int softRed = (baseRed >> 1) + 64;
        float red;
        int softGreen;
        float green;
        // With tint 200 the other branch gives 255 - 2 times 91 times 55/255, about 215.
        if (tintRed < 128)
          red = softRed * 2 * (tintRed / 255.0F);
        else
          red = 255 - 2 * (255 - softRed) * ((255 - tintRed) / 255.0F);
        softGreen = (baseGreen >> 1) + 64;
        if (tintGreen < 128)
          green = softGreen * 2 * (tintGreen / 255.0F);
        else
          green = 255 - 2 * (255 - softGreen) * ((255 - tintGreen) / 255.0F);
        int softBlue = (baseBlue >> 1) + 64;
        float blue;
        if (tintBlue < 128)
          blue = softBlue * 2 * (tintBlue / 255.0F);
        else
          blue = 255 - 2 * (255 - softBlue) * ((255 - tintBlue) / 255.0F);
        // Alpha is the mask's red channel scaled by alphaFactor, so a greyscale mask sets
        // coverage: red 255 with factor 0.5 gives 127.
        int alpha = (int)(Color.red(maskPixels[i]) * alphaFactor);
        basePixels[i] = Color.argb(alpha, (int)red, (int)green, (int)blue);
      }
  }

  /**
   * Integer form of the soft light above, using the mask's own colour as the tint and keeping its
   * alpha; results replace maskPixels, and zero mask entries are skipped.
   */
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
        // Integer division truncates here: base 200 and mask 100 give 164 times 2 times 100 / 255
        // = 128.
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

  /**
   * A doubled multiply capped at 255: base and mask of 128 give 128, while base 200 with mask 255
   * gives 400, capped to 255; results go into maskPixels.
   */
  public static void blendMultiply(int[] basePixels, int[] maskPixels)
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
        int red = Math.min(255, 2 * baseRed * maskRed / 255);
        int green = Math.min(255, 2 * baseGreen * maskGreen / 255);
        int blue = Math.min(255, 2 * baseBlue * maskBlue / 255);
        maskPixels[i] = Color.argb(alpha, red, green, blue);
      }
  }

  /**
   * A plain multiply of the base by one tint colour, written into basePixels with alpha from the
   * mask's red channel times alphaFactor; opaque black mask pixels are skipped. Base 200 with tint
   * 128 gives 100.
   */
  public static void tintPixels(int[] basePixels, int[] maskPixels, int color, float alphaFactor)
  {
    for (int i = 0; i < maskPixels.length; i++)
      if (maskPixels[i] != Color.BLACK)
      {
        int baseRed = Color.red(basePixels[i]);
        int baseGreen = Color.green(basePixels[i]);
        int baseBlue = Color.blue(basePixels[i]);
        int tintRed = Color.red(color);
        int tintGreen = Color.green(color);
        int tintBlue = Color.blue(color);
        int alpha = (int)(Color.red(maskPixels[i]) * alphaFactor);
        int red = baseRed * tintRed / 255;
        int green = baseGreen * tintGreen / 255;
        int blue = baseBlue * tintBlue / 255;
        basePixels[i] = Color.argb(alpha, red, green, blue);
      }
  }

  /**
   * Overlay chosen per channel by the mask value rather than the base: below 128 it multiplies,
   * otherwise it screens; results replace maskPixels.
   */
  public static void blendOverlay(int[] basePixels, int[] maskPixels)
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
        int red;
        // Example: base 100 with mask 200 gives 255 - 2 times 155 times 55 / 255 = 255 - 66 = 189.
        if (maskRed < 128)
          red = 2 * baseRed * maskRed / 255;
        else
          red = 255 - 2 * (255 - baseRed) * (255 - maskRed) / 255;
        int green;
        if (maskGreen < 128)
          green = 2 * baseGreen * maskGreen / 255;
        else
          green = 255 - 2 * (255 - baseGreen) * (255 - maskGreen) / 255;
        int blue;
        if (maskBlue < 128)
          blue = 2 * baseBlue * maskBlue / 255;
        else
          blue = 255 - 2 * (255 - baseBlue) * (255 - maskBlue) / 255;
        maskPixels[i] = Color.argb(alpha, red, green, blue);
      }
  }
}
