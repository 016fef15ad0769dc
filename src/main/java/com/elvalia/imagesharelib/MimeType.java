/*
 * Pairs each media kind with the type string it supplies for an intent, and lists all kinds in
 * declaration order.
 */
package com.elvalia.imagesharelib;

public enum MimeType {
  IMAGE("image/*"),
  VIDEO("video/*"),
  OTHER("");

  private final String intentType;

  MimeType(String intentType) {
    this.intentType = intentType;
  }

  public final String getIntentType() {
    return intentType;
  }

  /**
   * Enumeration for all mime types
   * Usage example:
   * MimeType[] allMimeTypes = MimeType.getAllMimeTypes();
   */
  public static final MimeType[] getAllMimeTypes() {
    // A new array is built on each call, so a caller can change it freely.
    return new MimeType[]
        {
            MimeType.IMAGE,
            MimeType.VIDEO,
            MimeType.OTHER
        };
  }

}
