package com.elvalia.gallerylib.ui.common.data;

/**
 * Represents view layout order
 * ACTIONS_FIRST: action layout comes before media content items
 *
 * MEDIA_CONTENT_FIRST: media content items come before action layout
 */
public enum LayoutOrder {
  /**
   * Action layout is placed before the media items.
   */
  ACTIONS_FIRST,
  MEDIA_CONTENT_FIRST;

  /**
   * Enumeration for all layout orders
   * Usage example:
   * LayoutOrder[] allLayoutOrders = LayoutOrder.getAllLayoutOrders();
   */
  public static final LayoutOrder[] getAllLayoutOrders() {
    // Returns a new array on each call, in declaration order, so the order here matches ordinal
    // order.
    return new LayoutOrder[]
        {
            LayoutOrder.ACTIONS_FIRST,
            LayoutOrder.MEDIA_CONTENT_FIRST
        };
  }
}
