package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileInputStream;

/** Decodes image files for editing. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * The longest side an image is loaded at on this screen: the screen's longer side (its shorter side when
     * byShorterSide) times scale, at most maxSize.
     */
    public static int calculateMaxSize(Context context, int scale, float maxSize, boolean byShorterSide) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = byShorterSide ? Math.min(metrics.widthPixels, metrics.heightPixels)
                : Math.max(metrics.widthPixels, metrics.heightPixels);
        // A 1080 × 2340 screen, scale 1 and maxSize 2048 give min(2048, 2340) = 2048.
        return (int) Math.min(maxSize, side * (float) scale);
    }

    /**
     * Decodes the file as a mutable ARGB_8888 bitmap whose longer side is at most maxSide, turned
     * upright by its EXIF orientation. Null when the file can't be decoded.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // Any failure to open or decode gives null; in a bounds-only pass only outWidth and
        // outHeight get filled.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String path, int maxSide) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, so no pixels are held yet.
        options.inJustDecodeBounds = true;
        decode(path, options);
        // A file that isn't a decodable image reports no size and yields null.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) sample *= 2;
        // Fresh options, so the bounds-only flag of the first pass is gone.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        // Never scales up; scales down only what sampling left above maxSide.
        float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // EXIF is read from a new stream, since the decode consumed the previous one.
        try (FileInputStream in = new FileInputStream(path)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270);
        } catch (Exception ignored) {
            // No readable EXIF data: the image stays as decoded.
        }
        // May return the same bitmap when the matrix changes nothing, hence the check before
        // recycle.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) bitmap.recycle();
        // Copies only when the result isn't a mutable ARGB_8888 bitmap, which editing needs.
        return result.isMutable() && result.getConfig() == Bitmap.Config.ARGB_8888 ? result : result.copy(Bitmap.Config.ARGB_8888, true);
    }
}
