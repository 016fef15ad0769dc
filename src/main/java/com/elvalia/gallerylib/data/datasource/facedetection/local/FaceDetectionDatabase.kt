/*
 * Holds one Room database over the DetectedPhoto table, built on the first getDatabase call and
 * then reused by every caller in the process, which reaches rows through faceDetectionDao.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * the database class.
 */
@Database(
    entities = [FaceDetectionDaoItem::class],
    version = 1,
    exportSchema = false
)
internal abstract class FaceDetectionDatabase : RoomDatabase() {

    companion object {

        /**
         * database instance.
         */
        @Volatile
        private var INSTANCE: FaceDetectionDatabase? = null

        /**
         * returns the database instance.
         */
        fun getDatabase(context: Context): FaceDetectionDatabase {
            // Locking on the companion means two threads calling at once cannot both build a
            // database.
            synchronized(this) {
                var instance = INSTANCE
                // The application context is used so the cached instance does not keep a
                // short-lived context such as an activity alive.
                if (instance == null) {

                    //local db for storing information about photos.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        FaceDetectionDatabase::class.java,
                        "gallery_lib_face_detection.db"
                    ).build()

                    //assign the instance.
                    INSTANCE = instance
                }

                //return the instance.
                return instance
            }
        }
    }

    /**
     * Face Detection Dao.
     */
    abstract fun faceDetectionDao(): DetectedPhotoDao
}
