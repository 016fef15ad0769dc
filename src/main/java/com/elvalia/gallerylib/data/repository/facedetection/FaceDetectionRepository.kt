/*
 * Answers face-detection queries for one media item, first from a local cache keyed by the item's
 * URI. On a cache miss it runs ML Kit detection and caches the face count and small-face flag that
 * detection returns. The work runs on the IO dispatcher, and results come back as a
 * FaceDetectionRepositoryResult.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSourceRequest
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FaceDetectionRepository(
    private val faceDetectionLocalDataSource: FaceDetectionLocalDataSource,
    private val faceDetectionMLKitDataSource: FaceDetectionMLKitDataSource
) {

    suspend fun detectFace(request: FaceDetectionRequest): FaceDetectionRepositoryResult {
        return withContext(Dispatchers.IO) {
            val uri = request.mediaItem.mediaUri
            // The URI, not the item id, is the cache lookup key; the id is only stored alongside
            // it.
            val isInCache = faceDetectionLocalDataSource.existInCache(uri)

            if (isInCache) {
                return@withContext FaceDetectionRepositoryResult.Success(faceDetectionLocalDataSource.getCachedItem(uri)!!)
            } else {
                val mlKitRequest = FaceDetectionMLKitDataSourceRequest(
                    uri,
                    request.mediaItem.id
                )

                val mlKitResult = faceDetectionMLKitDataSource.detectFace(mlKitRequest)
                when (mlKitResult) {
                    is FaceDetectionMLKitResult.Error -> {
                        // Nothing is cached on failure, so a later call for the same URI runs
                        // detection again.
                        return@withContext FaceDetectionRepositoryResult.Failed(mlKitResult.error)
                    }
                    is FaceDetectionMLKitResult.Success -> {
                        // Only faceCount and isFaceSmall are stored; the Face list is dropped, and
                        // callers receive the item that the cache call returns.
                        val item = faceDetectionLocalDataSource.cachePhotoItem(
                            mediaUri = uri,
                            photoId = request.mediaItem.id,
                            faceCount = mlKitResult.faceCount,
                            isFaceSmall = mlKitResult.isFaceSmall
                        )
                        return@withContext FaceDetectionRepositoryResult.Success(item)
                    }
                }
            }
        }
    }
}
