/*
 * Outcome of a repository face-detection call: the cached row on success, or the cause of failure.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

sealed class FaceDetectionRepositoryResult {
    data class Success(val faceDetectionDaoItem: FaceDetectionDaoItem) : FaceDetectionRepositoryResult()
    data class Failed(val error: Throwable) : FaceDetectionRepositoryResult()
}
