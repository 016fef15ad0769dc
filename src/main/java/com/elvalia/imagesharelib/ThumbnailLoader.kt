/*
 * Builds the preview inside a Single, so the file is read only on subscription and on the caller's
 * scheduler. Videos get the platform's small video thumbnail. Images are first probed for their
 * size, then decoded with a power-of-two sample size.
 */
package com.elvalia.imagesharelib

import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import io.reactivex.Single

/** Makes a preview of a saved image or video no larger than about [size] pixels a side. */
class ThumbnailLoader {

    fun load(filePath: String, size: Int, mimeType: MimeType): Single<ThumbnailResult> =
        Single.fromCallable {
            val bitmap = if (mimeType == MimeType.VIDEO) {
                @Suppress("DEPRECATION")
                ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)
            } else {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(filePath, bounds)
                var sampleSize = 1
                // Doubles while both halved sides stay at least size. For a 4000x3000 image with
                // size 500, the loop goes 1, 2, 4, then stops because 3000/8 is below 500,
                // decoding at 1000x750.
                while (bounds.outWidth / (sampleSize * 2) >= size && bounds.outHeight / (sampleSize * 2) >= size) {
                    sampleSize *= 2
                }
                BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            }
            ThumbnailResult(bitmap)
        }
}
