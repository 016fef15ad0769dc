package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Represents face detection db model.
 */
@Entity(tableName = "DetectedPhoto")
data class FaceDetectionDaoItem(

    //path
    @PrimaryKey
    val filePath: String,

    //image id.
    val imageId: Long,

    //detected face count.
    val faceCount: Int,

    //is face too small.
    val isFaceSmall: Boolean
)
