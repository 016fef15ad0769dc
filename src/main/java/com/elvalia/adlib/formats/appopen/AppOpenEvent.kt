package com.elvalia.adlib.formats.appopen

/**
 * What became of a request to show the app-open ad.
 */
enum class AppOpenEvent {
    /**
     * Emitted first on every showAppOpenAd call, before any other event.
     */
    Requested,
    Loading,
    Timeout,
    Dismissed,
    Closed,
    FailedToShow,
    Shown
}
