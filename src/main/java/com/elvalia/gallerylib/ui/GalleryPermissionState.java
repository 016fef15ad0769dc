/*
 * Lists four gallery permission states, from full grant through partial grant and denial to
 * permanent denial, and returns all of them in declaration order.
 */
package com.elvalia.gallerylib.ui;

public enum GalleryPermissionState {
  GRANTED,
  PARTIAL_GRANTED,
  DENIED,
  PERMANENTLY_DENIED
  ;

  /**
   * Enumeration for all gallery permission states
   * Usage example:
   * GalleryPermissionState[] allGalleryPermissionStates = GalleryPermissionState.getAllGalleryPermissionStates();
   */
  public static final GalleryPermissionState[] getAllGalleryPermissionStates() {
    // A new array is built on each call, so a caller may change it without affecting other
    // callers.
    return new GalleryPermissionState[]
        {
            GalleryPermissionState.GRANTED,
            GalleryPermissionState.PARTIAL_GRANTED,
            GalleryPermissionState.DENIED,
            GalleryPermissionState.PERMANENTLY_DENIED
        };
  }

}
