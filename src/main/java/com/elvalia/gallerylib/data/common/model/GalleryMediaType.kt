package com.elvalia.gallerylib.data.common.model

/**
 * Which media the gallery lists and the system picker offers.
 */
enum class GalleryMediaType { IMAGE, VIDEO, ALL }
