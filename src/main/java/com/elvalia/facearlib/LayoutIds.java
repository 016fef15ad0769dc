/*
 * Gathers this module's layout resource ids in plain static fields, so other code can name them
 * through one class.
 */
package com.elvalia.facearlib;

/**
 * Layout ids that the mask screens and the splash inflate.
 */
public class LayoutIds {
    /**
     * Each field copies an R.layout id and so follows whatever id the resource build assigns.
     */
    public static final int effect_and_filter_item_view = R.layout.effect_and_filter_item_view;
    public static final int mask_delete_row_layout = R.layout.mask_delete_row_layout;
    public static final int fragment_mask_delete = R.layout.fragment_mask_delete;
    public static final int mask_online_row_layout = R.layout.mask_online_row_layout;
    public static final int fragment_mask_online = R.layout.fragment_mask_online;
    public static final int splashscreen = R.layout.splashscreen;
}
