/*
 * Settings read by GalleryController for each load: the media type, the optional face filter and
 * the excluded folders.
 */
package com.elvalia.gallerylib.data.controller

import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType

data class GalleryControllerConfig(val galleryMediaType: GalleryMediaType,
                                   val faceDetectionConfig: FaceDetectionConfig?,
                                   val excludedFolders: List<String>)
