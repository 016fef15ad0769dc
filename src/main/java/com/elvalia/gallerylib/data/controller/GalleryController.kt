/*
 * Loads pages of gallery media and folders through GalleryRepository, and can enrich image pages
 * with face detection results. getMediaItems builds a request from the config and the page
 * request, then maps each item through an async task whose results keep the list order. Face
 * detection runs only for images when a FaceDetectionConfig is set. A photo keeps its face data
 * only when it passes the face count and size filter. The face detection database, ML Kit source
 * and repository are lazy, so they are only created once detection actually runs.
 */
package com.elvalia.gallerylib.data.controller

import android.content.Context
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepository
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepositoryResult
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRequest
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import app.gallery.GalleryFolderItem
import app.gallery.GalleryFolderLoader
import gallery.media.GalleryFolderItemAllProvider
import gallery.media.GalleryMediaItem
import gallery.media.GalleryMediaItemData
import gallery.media.GalleryMediaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import gallerysource.GalleryLocalDataSource
import mapper.GalleryMediaMapper

/**
 * config is a var read on each call, so replacing it changes what later requests load and filter.
 */
class GalleryController(context: Context, var config: GalleryControllerConfig) {

    // face detection
    private val faceDetectionDao by lazy { FaceDetectionDatabase.getDatabase(context).faceDetectionDao() }
    /**
     * Lazy initialization means the database is opened only the first time detectFace reaches the
     * repository.
     */
    private val faceDetectionLocalDataSource by lazy { FaceDetectionLocalDataSource(faceDetectionDao) }
    private val faceDetectionMLKitDataSource by lazy { FaceDetectionMLKitDataSource(context) }
    private val faceDetectionRepository by lazy { FaceDetectionRepository(faceDetectionLocalDataSource, faceDetectionMLKitDataSource) }

    // local
    private val galleryLocalDataSource = GalleryLocalDataSource(context, GalleryMediaMapper())

    // media store
    private val mediaStoreDataSource = GalleryFolderLoader(context)

    // gallery
    private val galleryRepository = GalleryRepository(galleryLocalDataSource, mediaStoreDataSource)

    /**
     * The whole body runs on Dispatchers.IO, so the async children below share that dispatcher and
     * run concurrently, one per media item.
     */
    suspend fun getMediaItems(request: MediaPageRequest): List<GalleryMediaItemData> = withContext(Dispatchers.IO) {
        // get gallery media
        val galleryMediaRequest = GalleryMediaRequest(config.galleryMediaType, request.pageIndex, request.loadCount, resolveFolderFilter(request.folderName))
        val mediaList = galleryRepository.getMediaList(galleryMediaRequest).galleryMediaDataList

        // detect faces
        mediaList
            .map {
                // The config is read once per item, so detection is either on or off for each item
                // in the page.
                if (isFaceDetectionEnabled()) {
                    async {
                        detectFace(config.faceDetectionConfig?.maxFaceCount, it)
                    }
                } else {
                    async {
                        // Wraps the item without face data, matching the shape of a detection
                        // result.
                        GalleryMediaItemData(it)
                    }
                }
            }.awaitAll()
    }

    suspend fun getFolders(): List<GalleryFolderItem> {
        return galleryRepository.getFolders(config.galleryMediaType, config.excludedFolders)
    }

    private fun isFaceDetectionEnabled(): Boolean {
        // Both conditions are needed: video pages never run detection, and images only run it when
        // a face detection config exists.
        return config.galleryMediaType == GalleryMediaType.IMAGE && config.faceDetectionConfig != null
    }

    private fun resolveFolderFilter(folderName: String?): GalleryFolderItemAllProvider {
        // A null or empty name means all folders except the excluded ones. Any other name picks
        // only that folder, and the exclusion list is not applied.
        return if (folderName.isNullOrEmpty()) {
            // all media
            GalleryFolderItemAllProvider.Excluding(config.excludedFolders)
        } else {
            // specific folder
            GalleryFolderItemAllProvider.Named(folderName)
        }
    }

    private suspend fun detectFace(maxFaceCount: Int?, item: GalleryMediaItem): GalleryMediaItemData {
        // A null maximum means no detection is done, so the item is returned with null face data.
        if (maxFaceCount == null) {
            return GalleryMediaItemData(item, null)
        }

        val detectFaceRequest = FaceDetectionRequest(item)
        return when (val repositoryResult = faceDetectionRepository.detectFace(detectFaceRequest)) {
            is FaceDetectionRepositoryResult.Success -> {
                val faceCount = repositoryResult.faceDetectionDaoItem.faceCount
                val hasLargeFace = repositoryResult.faceDetectionDaoItem.isFaceSmall

                // filter photos
                if (faceCount in 1..maxFaceCount && !hasLargeFace) {
                    GalleryMediaItemData(item, repositoryResult.faceDetectionDaoItem)
                } else {
                    GalleryMediaItemData(item, null)
                }
            }
            is FaceDetectionRepositoryResult.Failed -> {
                // A failed detection does not drop the item; it is still returned, only without
                // face data.
                GalleryMediaItemData(item, null)
            }
        }

    }

}
