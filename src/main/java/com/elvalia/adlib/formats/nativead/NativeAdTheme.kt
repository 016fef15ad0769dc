package com.elvalia.adlib.formats.nativead

/**
 * The card colours a native ad is bound with.
 */
enum class NativeAdTheme {
    /**
     * Dark is ordinal 0 and Light ordinal 1; reordering the entries changes both.
     */
    Dark,
    Light
}
