/*
 * Declares the ad surface the app calls (interstitial and app-open display, native ad availability
 * and app-open state and events as flows, banner mode, teardown) and a builder that assembles its
 * implementation. The builder starts every mode from AdDefaults, lets callers override some of
 * them through chained setters, and build() hands the collected modes and blocked activities to
 * AdControllerImpl. The app-open, interstitial and native modes have no setter here, so they
 * always keep their AdDefaults values.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.formats.appopen.AppOpenEvent
import com.elvalia.adlib.formats.appopen.AppOpenState
import com.elvalia.adlib.formats.nativead.AdExistence
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import defaults.AdDefaults
import kotlinx.coroutines.flow.Flow

interface AdController {
    fun showInterstitial(activity: Activity, fullScreenContentCallback: FullScreenContentCallback? = null)
    fun showAppOpenAd(activity: Activity)
    fun getNativeAd(): Flow<AdExistence>
    fun getBannerMode(): AdBannerMode
    fun getAppOpenStateFlow(): Flow<AppOpenState>
    fun getAppOpenEventFlow(): Flow<AppOpenEvent>
    fun destroy()

    /**
     * Each setter returns the builder through apply, so calls chain and end in build().
     */
    class AdControllerBuilder(private val application: Application) {

        private var appOpenMode: AdAppOpenMode = AdDefaults.appOpenMode
        private var interstitialMode: AdInterstitialMode = AdDefaults.interstitialMode
        private var rewardedInterstitialMode: AdRewardedInterstitialMode = AdDefaults.rewardedInterstitialMode
        private var nativeMode: AdNativeMode = AdDefaults.nativeMode
        private var bannerMode: AdBannerMode = AdDefaults.bannerMode
        // Activity classes passed on to the controller as blocked; this starts empty, so nothing
        // is blocked unless setAdBlockActivities is called.
        private val adBlockActivities: ArrayList<Class<out Activity>> = ArrayList()

        /**
         * Sets rewarded interstitial ad mode of the application.
         */
        @SuppressWarnings("unused")
        fun setRewardedInterstitialMode(adRewardedInterstitialMode: AdRewardedInterstitialMode) = apply {
            rewardedInterstitialMode = adRewardedInterstitialMode
        }

        /**
         * Sets banner ad mode of the application.
         */
        @SuppressWarnings("unused")
        fun setBannerMode(adBannerMode: AdBannerMode) = apply {
            bannerMode = adBannerMode
        }

        @SuppressWarnings("unused")
        fun setAdBlockActivities(adBlockActivities: List<Class<out Activity>>) = apply {
            // Appends rather than replaces, so repeated calls combine their lists and duplicates
            // are kept.
            this.adBlockActivities.addAll(adBlockActivities)
        }

        @SuppressWarnings("unused")
        fun build(): AdController {
            // Passes the builder's own list object to the implementation; no copy is made here.
            return AdControllerImpl(
                application,
                appOpenMode,
                interstitialMode,
                rewardedInterstitialMode,
                nativeMode,
                bannerMode,
                adBlockActivities
            )
        }
    }

}
