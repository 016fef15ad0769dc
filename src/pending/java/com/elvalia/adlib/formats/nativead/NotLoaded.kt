package com.elvalia.adlib.formats.nativead

/**
 * Not loaded yet.
 */
sealed class NotLoaded : AdState()
