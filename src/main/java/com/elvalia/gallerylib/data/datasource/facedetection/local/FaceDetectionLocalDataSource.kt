package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.net.Uri

/**
 * Data source for local storage.
 */
internal class FaceDetectionLocalDataSource(private val faceDetectionDao: DetectedPhotoDao) {

    /**
     * caches photo item.
     */
    suspend fun cachePhotoItem(
        mediaUri: Uri,
        photoId: Long,
        faceCount: Int,
        isFaceSmall: Boolean
    ): FaceDetectionDaoItem {

        //create new item
        val item = FaceDetectionDaoItem(
            filePath = mediaUri.toString(),
            imageId = photoId,
            faceCount = faceCount,
            isFaceSmall = isFaceSmall
        )

        //save to db
        faceDetectionDao.insert(item)

        //return saved item
        return item
    }

    /**
     * check if item exists in cache or not.
     */
    suspend fun existInCache(mediaUri: Uri): Boolean {
        // filePath is the primary key, so this count is only ever 0 or 1 for a given URI string.
        val count = faceDetectionDao.countByPath(mediaUri.toString())
        return count > 0
    }

    /**
     * try to get saved cache item.
     */
    suspend fun getCachedItem(mediaUri: Uri): FaceDetectionDaoItem? {
        // Returns null when no row has this exact URI string; a URI that differs in its string
        // form counts as a miss.
        return faceDetectionDao.findByPath(mediaUri.toString())
    }
}
