package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Where the app-open ad stands: the splash waits for Loaded, or for one of the ends.
 */
sealed class AppOpenState {
    object Idle : AppOpenState()
    object Loading : AppOpenState()
    /**
     * loadedTime defaults to creation time; showAppOpenAd treats the ad as stale four hours later.
     */
    data class Loaded(val ad: AppOpenAd, val loadedTime: Long = System.currentTimeMillis()) : AppOpenState()
    object Showing : AppOpenState()
    object FailedToLoad : AppOpenState()
    /**
     * Set for a loaded ad too old to show; loading may start again from here.
     */
    object Expired : AppOpenState()
    object Cancelled : AppOpenState()
}
