package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.net.Uri

/**
 * Data source layer request.
 */
data class FaceDetectionMLKitDataSourceRequest(
    //media uri.
    val mediaUri: Uri,

    //MediaStore image id.
    val imageId: Long,

    //thumbnail size.
    val photoSize: Int = 300,

    //original image width.
    val imageWidth: Int = -1
)
