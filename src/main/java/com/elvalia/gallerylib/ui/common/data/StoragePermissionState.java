package com.elvalia.gallerylib.ui.common.data;

/**
 * Unlike the gallery enum, this has no separate permanently denied state.
 */
public enum StoragePermissionState {
  FULL_ACCESS,
  PARTIALLY_GRANTED,
  DENIED
  ;

  /**
   * Enumeration for all storage permission states
   * Usage example:
   * StoragePermissionState[] allStoragePermissionStates = StoragePermissionState.getAllStoragePermissionStates();
   */
  public static final StoragePermissionState[] getAllStoragePermissionStates() {
    // Builds a new array on each call; its order matches declaration order.
    return new StoragePermissionState[]
        {
            FULL_ACCESS,
            PARTIALLY_GRANTED,
            DENIED
        };
  }
}
