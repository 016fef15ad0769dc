package com.elvalia.adlib.model

/**
 * Whether this ad format is loaded and shown; [value] is the form AdConfig holds.
 */
enum class AdAppOpenMode(val value: String) {
    /**
     * Changing these strings breaks matching against the mode strings that AdConfig holds.
     */
    ON("on"),
    OFF("off")
}
