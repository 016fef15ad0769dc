package com.elvalia.imagesharelib.share;

/**
 * The two kinds of share target a user can choose.
 */
public enum ShareItem {
  GENERAL,
  SAVE;

  /**
   * Enumeration for all share items
   * Usage example:
   * ShareItem[] allShareItems = ShareItem.getAllShareItems();
   */
  public static final ShareItem[] getAllShareItems() {
    // Returns a new array each call; GENERAL is always first.
    return new ShareItem[]
        {
           ShareItem.GENERAL,
           ShareItem.SAVE
        };
  }
}
