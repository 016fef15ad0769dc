package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import bitmaputil.BitmapRotator
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * FaceDetection data source, running functionality related to detect faces.
 */
internal class FaceDetectionMLKitDataSource(private val context: Context) {

    /**
     * ml kit face detector options.
     */
    private val options by lazy {
        // FAST mode with no landmarks, classification or contours, because only face count and
        // bounding boxes are used. Faces narrower than 15% of the thumbnail are not reported.
        FaceDetectorOptions.Builder()

            //fast performance mode.
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)

            //no landmarks.
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)

            //no face classification.
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)

            //no face contours.
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)

            //minimum face size relative to the image.
            .setMinFaceSize(0.15f)

            //build
            .build()
    }

    /**
     * ml kit face detector client.
     */
    private val faceDetector by lazy {
        // Created lazily and reused for every request in this data source.
        FaceDetection.getClient(options)
    }

    /**
     * detects faces from a given image and returns result to caller.
     */
    suspend fun detectFace(request: FaceDetectionMLKitDataSourceRequest) =
        suspendCancellableCoroutine<FaceDetectionMLKitResult> { continuation ->

            //create a loaded bitmap.
            var loadedBitmap: Bitmap? = null

            //load bitmap for android 10 devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                //contentUri from MediaStore.
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    request.imageId
                )

                //safe area.
                try {
                    //load thumbnail from content resolver.
                    loadedBitmap = context.contentResolver.loadThumbnail(
                        contentUri, Size(request.photoSize, request.photoSize), null
                    )
                } catch (e: Exception) {
                    //send error result.
                    continuation.resume(
                        FaceDetectionMLKitResult.Error(
                            faceDetectionMLKitDataSourceRequest = request,
                            error = Throwable("Can not create a bitmap from imageId: ${request.imageId}")
                        )
                    )
                    // Returning right after resume keeps the continuation from being resumed a
                    // second time.
                    return@suspendCancellableCoroutine
                }
            } else {
                //below android 10, the mini thumbnail is loaded from MediaStore.
                val bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver,
                    request.imageId,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    null
                )

                //rotate bitmap.
                loadedBitmap = BitmapRotator.rotateBitmap(
                    context,
                    bitmap,
                    request.mediaUri
                )
            }

            //check if bitmap is null or not.
            if (loadedBitmap == null || loadedBitmap.isRecycled) {
                continuation.resume(
                    FaceDetectionMLKitResult.Error(
                        faceDetectionMLKitDataSourceRequest = request,
                        error = Throwable("Can not create a bitmap from imageId: ${request.imageId}")
                    )
                )
                // The bitmap is never handed to ML Kit in this case, so there is nothing to
                // recycle.
                return@suspendCancellableCoroutine
            }

            //input image without rotation.
            val inputImage = try {
                // Rotation 0 is used because the thumbnail is already upright: it is rotated below
                // Android 10, and loadThumbnail is used from Android 10 on.
                InputImage.fromBitmap(loadedBitmap, 0)
            } catch (e: Exception) {
                continuation.resume(
                    FaceDetectionMLKitResult.Error(
                        faceDetectionMLKitDataSourceRequest = request,
                        error = Throwable(e)
                    )
                )
                // Resumes with the original exception wrapped, instead of the generic bitmap
                // message.
                return@suspendCancellableCoroutine
            }

            // The width is read now because the listeners recycle the bitmap before hasLargeFace
            // uses it.
            val bitmapWidth = loadedBitmap.width

            //process & success.
            faceDetector.process(inputImage)
                .addOnSuccessListener { faceList ->

                    //recycle bitmap.
                    loadedBitmap?.recycle()
                    // The bitmap is cleared after the detector finishes so that only one listener
                    // can recycle it; each ML Kit task ends in exactly one of these listeners.
                    loadedBitmap = null

                    //check whether all faces are small.
                    val isFaceSmall = hasLargeFace(
                        boundingBoxList = faceList.map { it.boundingBox },
                        imageWidth = request.imageWidth,
                        thumbnailWidth = bitmapWidth
                    )

                    //result
                    continuation.resume(
                        FaceDetectionMLKitResult.Success(
                            faceDetectionMLKitDataSourceRequest = request,
                            faceCount = faceList.size,
                            faceList = faceList,
                            isFaceSmall = isFaceSmall
                        )
                    )
                }

                //cancelled.
                .addOnCanceledListener {

                    //recycle bitmap.
                    loadedBitmap?.recycle()
                    // A cancelled task still resumes the coroutine, with an Error, so the caller
                    // never hangs.
                    loadedBitmap = null

                    //result
                    continuation.resume(
                        FaceDetectionMLKitResult.Error(
                            faceDetectionMLKitDataSourceRequest = request,
                            error = Throwable("Face detection task is cancelled")
                        )
                    )
                }

                //error.
                .addOnFailureListener { exception ->

                    //recycle bitmap.
                    loadedBitmap?.recycle()
                    // The failure exception is passed through as it is, so callers see the ML Kit
                    // cause.
                    loadedBitmap = null

                    //result
                    continuation.resume(
                        FaceDetectionMLKitResult.Error(
                            faceDetectionMLKitDataSourceRequest = request,
                            error = exception
                        )
                    )
                }

            //nothing to clean up on cancellation.
            continuation.invokeOnCancellation {
            }
        }

    /**
     * returns true when no face, scaled to the image width, reaches the threshold in width or height.
     */
    private fun hasLargeFace(
        boundingBoxList: List<Rect>,
        imageWidth: Int,
        thumbnailWidth: Int
    ): Boolean {

        // With an unknown width (the request default is -1), no face can be judged small, so the
        // result is false.
        if (imageWidth <= 0) {
            return false
        }

        // Maps thumbnail pixels back to original pixels, e.g. imageWidth 3000 with a 300 px
        // thumbnail gives scale 10.
        val scale = imageWidth.toFloat() / thumbnailWidth

        for (boundingBox in boundingBoxList) {
            // A face that is 25 px wide in the thumbnail scales to 250 original pixels, which
            // reaches 200, so the result is false.
            if (boundingBox.width() * scale >= BIG_FACE_THRESHOLD || boundingBox.height() * scale >= BIG_FACE_THRESHOLD) {
                return false
            }
        }

        // Also reached when the face list is empty, so a photo with no faces is reported as small.
        return true
    }

    companion object {

        /**
         * Threshold in original-image pixels, applied to either the width or the height of a face.
         */
        private const val BIG_FACE_THRESHOLD = 200
    }
}
