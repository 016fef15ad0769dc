/*
 * Three not-yet-loaded states, each mapped to NotExists by toAdExistence.
 */
package com.elvalia.adlib.formats.nativead

/**
 * Not loaded yet.
 */
sealed class NotLoaded : AdState() {
    object Idle : NotLoaded()
    object Loading : NotLoaded()
    object Failed : NotLoaded()
}
