/*
 * Carries the outcome of one ML Kit face-detection run; both cases pass their request to the base
 * class, so request can be read without checking which case it is.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import com.google.mlkit.vision.face.Face

sealed class FaceDetectionMLKitResult(val request: FaceDetectionMLKitDataSourceRequest) {
    data class Success(
        val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val faceCount: Int,
        val faceList: List<Face>,
        val isFaceSmall: Boolean
    ) :
        FaceDetectionMLKitResult(faceDetectionMLKitDataSourceRequest)

    data class Error(val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest, val error: Throwable) :
        FaceDetectionMLKitResult(faceDetectionMLKitDataSourceRequest)
}
