package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Face detection cache rows, keyed by the media uri string. Callers run it off the main thread.
 */
@Dao
internal interface DetectedPhotoDao {

    /**
     * REPLACE overwrites a row with the same primary key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FaceDetectionDaoItem)

    @Query("SELECT COUNT(*) FROM DetectedPhoto WHERE filePath = :path")
    fun countByPath(path: String): Int

    /**
     * If several rows share a path, LIMIT 1 returns one of them; with no match, the result is
     * null.
     */
    @Query("SELECT * FROM DetectedPhoto WHERE filePath = :path LIMIT 1")
    fun findByPath(path: String): FaceDetectionDaoItem?
}
