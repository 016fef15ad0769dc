/*
 * Shorthand checks on a permission state; isGrantedOrPartial is true for exactly GRANTED and
 * PARTIAL_GRANTED.
 */
package com.elvalia.gallerylib.ui

internal val GalleryPermissionState.isGranted: Boolean
    get() {
        return this == GalleryPermissionState.GRANTED
    }

internal val GalleryPermissionState.isPartiallyGranted: Boolean
    get() {
        return this == GalleryPermissionState.PARTIAL_GRANTED
    }

internal val GalleryPermissionState.isGrantedOrPartial: Boolean
    get() {
        return isGranted || isPartiallyGranted
    }
