/*
 * Reads the rotation stored in the EXIF data at uri and returns a rotated copy, or the same bitmap
 * when the rotation is 0.
 */
package bitmaputil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

/**
 * Turns a bitmap upright from the EXIF orientation of the image at uri.
 */
object BitmapRotator {

    fun rotateBitmap(context: Context, bitmap: Bitmap?, uri: Uri): Bitmap? {
        bitmap ?: return null
        // A stream that can't be opened gives null and so 0 degrees; rotationDegrees yields 0, 90,
        // 180 or 270.
        val degrees = context.contentResolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
