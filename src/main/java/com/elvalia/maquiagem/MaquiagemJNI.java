/*
 * Loads a native library once, when the class is initialised, and exposes static wrappers that
 * pass bitmaps, mask geometry, pixel buffers, weights and colour arrays to native methods for
 * pixel filtering, skin statistics, inpainting and seamless cloning. Each public method is a
 * one-line pass-through to its private native counterpart. Every method returns void, so any
 * result can only come back through the bitmaps or arrays passed in.
 */
package com.elvalia.maquiagem;

import android.graphics.Bitmap;

public class MaquiagemJNI
{
  /**
   * Records whether the library loaded. A caller can test it before using any wrapper, because
   * calling a native method without its library throws UnsatisfiedLinkError.
   */
  public static boolean nativeLoaded = false;
  
  static
  {
    try
    {
      // The platform resolves this name to a shared library file with the lib prefix and .so
      // suffix.
      System.loadLibrary("people_det");
      nativeLoaded = true;
    }
    catch (UnsatisfiedLinkError e)
    {
      // The error is swallowed so the class still initialises; only this flag shows the failure.
      nativeLoaded = false;
    }
  }
  
  public static void filterPixels(int myWidth, int myHeight, Bitmap w, int maskXmin, int maskYmin, int maskX, int maskY, int maskWidth, int maskHeight, int[] pixels, int[] maskPixels, float[] weights, int id, float[] colors, float[] colorBalanceColors)
  {
    // Forwards all fifteen arguments unchanged and in the same order.
    jniFilterPixelsNN(myWidth, myHeight, w, maskXmin, maskYmin, maskX, maskY, maskWidth, maskHeight, pixels, maskPixels, weights, id, colors, colorBalanceColors);
  }
  
  public static void filterPixelsExtended(int myWidth, int myHeight, Bitmap w, int maskXmin, int maskYmin, int maskX, int maskY, int maskWidth, int maskHeight, int numberOfPixels, int filterId, int[] pixels, float[] weights, int id, float[] colors, float[] colorBalanceColors)
  {
    // Unlike filterPixels, this passes a pixel count and a filter id instead of a mask pixel
    // array, forwarding sixteen arguments in order.
    jniFilterPixelsNN2(myWidth, myHeight, w, maskXmin, maskYmin, maskX, maskY, maskWidth, maskHeight, numberOfPixels, filterId, pixels, weights, id, colors, colorBalanceColors);
  }
  
  public static void getSkinStats(Bitmap w, Bitmap inputMask, int[] rectFs)
  {
    jniGetSkinStats(w, inputMask, rectFs);
  }

  public static void inpaintRegion(Bitmap w, int kernelWidth, int iterations)
  {
    jniInpaintRegion(w, kernelWidth, iterations);
  }

  public static void seamlessClone(Bitmap w, Bitmap clonee, Bitmap backgroundMask, int filterType, int dilateSize)
  {
    jniSeamlessClone(w, clonee, backgroundMask, filterType, dilateSize);
  }
  
  private static native void jniGetSkinStats(Bitmap w, Bitmap inputMask, int[] rectFs);

  private static native void jniSeamlessClone(Bitmap backgroundBitmap, Bitmap clonee, Bitmap backgroundMask, int filterType, int dilateSize);

  private static native void jniFilterPixelsNN(int myWidth, int myHeight, Bitmap w, int maskXmin, int maskYmin, int maskX, int maskY, int maskWidth, int maskHeight, int[] pixels, int[] maskPixels, float[] weights, int id, float[] colors, float[] colorBalanceColors);
  
  private static native void jniFilterPixelsNN2(int myWidth, int myHeight, Bitmap w, int maskXmin, int maskYmin, int maskX, int maskY, int maskWidth, int maskHeight, int numberOfPixels, int filterId, int[] pixels, float[] weights, int id, float[] colors, float[] colorBalanceColors);

  /**
   * The native declaration names its bitmap parameter inputMask, while the public wrapper calls it
   * w.
   */
  private static native void jniInpaintRegion(Bitmap inputMask, int kernelWidth, int iterations);
}
