package com.elvalia.imagesharelib.share;

/**
 * How a share attempt ended.
 */
public enum ShareStatus {
  SHARED,
  /**
   * No app on the device could take the share.
   */
  NO_APP_FOUND,
  ERROR
}
