/*
 * Holds one AdConfig and the interstitial and rewarded managers built from it, plus its own
 * app-open and native state in flows that callers observe. Construction asks every format to load.
 * A remote result that differs from the config rebuilds both managers and loads again. App-open
 * goes Loading, then Loaded or FailedToLoad, Showing while on screen, Idle after dismissal, and
 * Cancelled when turned off or destroyed. The native state keeps the last good ad across a failed
 * reload.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import ads.interstitial.InterstitialAdManager
import app.rewardedads.RewardedAdManager
import com.elvalia.adlib.formats.appopen.AppOpenEvent
import com.elvalia.adlib.formats.appopen.AppOpenState
import com.elvalia.adlib.formats.nativead.AdExistence
import com.elvalia.adlib.formats.nativead.AdLoaded
import com.elvalia.adlib.formats.nativead.AdState
import com.elvalia.adlib.formats.nativead.FailedButLoadedAd
import com.elvalia.adlib.formats.nativead.LoadedAd
import com.elvalia.adlib.formats.nativead.NotLoaded
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import defaults.AdDefaults
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import reporting.ErrorReporter

/**
 * Runs every ad format from the modes the builder gives; a remote "ad_config_v6" replaces the
 * modes it names. Nothing loads or shows for a pro user, and nothing shows over a blocked activity.
 */
internal class AdControllerImpl(
    private val application: Application,
    appOpenMode: AdAppOpenMode,
    interstitialMode: AdInterstitialMode,
    rewardedInterstitialMode: AdRewardedInterstitialMode,
    nativeMode: AdNativeMode,
    bannerMode: AdBannerMode,
    private val adBlockActivities: ArrayList<Class<out Activity>>
) : AdController {

    /**
     * Mode strings (each enum's value), replaced whole when the remote config differs.
     */
    private var adConfig = AdConfig(
        appOpenMode.value, interstitialMode.value, rewardedInterstitialMode.value, nativeMode.value, bannerMode.value
    )
    /**
     * The managers take the config when built, so a config change replaces them rather than
     * updating them.
     */
    private var interstitialAdManager = InterstitialAdManager(application, adConfig, adBlockActivities)
    private var rewardedAdManager = RewardedAdManager(application, adConfig)

    private val appOpenState = MutableStateFlow<AppOpenState>(AppOpenState.Idle)
    /**
     * Events are not replayed to late collectors. tryEmit fails and drops an event once 16 wait
     * for a slow collector.
     */
    private val appOpenEvents = MutableSharedFlow<AppOpenEvent>(extraBufferCapacity = 16)
    private val nativeState = MutableStateFlow<AdState>(NotLoaded.Idle)

    /**
     * One callback shared by every app-open ad that loads.
     */
    private val appOpenCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            appOpenEvents.tryEmit(AppOpenEvent.Shown)
        }

        // Resetting to Idle first matters: loadAppOpenAd returns at once while the state is
        // Showing.
        override fun onAdDismissedFullScreenContent() {
            appOpenState.value = AppOpenState.Idle
            appOpenEvents.tryEmit(AppOpenEvent.Dismissed)
            loadAppOpenAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            appOpenState.value = AppOpenState.Idle
            appOpenEvents.tryEmit(AppOpenEvent.FailedToShow)
            ErrorReporter.report(Throwable("AdManager - AdAppOpen : ${adError.message}"))
            loadAppOpenAd()
        }
    }

    init {
        // The data class compares all five modes, so only a real change rebuilds the managers.
        RemoteConfigHelper(application) { remote ->
            // A field the remote config leaves out keeps the builder's mode.
            val config = AdConfig(
                remote.appOpenMode ?: adConfig.appOpenMode,
                remote.interstitialMode ?: adConfig.interstitialMode,
                remote.rewardedInterstitialMode ?: adConfig.rewardedInterstitialMode,
                remote.nativeMode ?: adConfig.nativeMode,
                remote.bannerMode ?: adConfig.bannerMode
            )
            if (config != adConfig) {
                adConfig = config
                interstitialAdManager = InterstitialAdManager(application, config, adBlockActivities)
                rewardedAdManager = RewardedAdManager(application, config)
                // Held app-open and native ads stay, since their loaders skip a Loaded or fresh
                // ad. A format now off moves to Cancelled or Idle.
                loadAds()
            }
        }
        loadAds()
    }

    private fun loadAds() {
        interstitialAdManager.loadAd(application)
        rewardedAdManager.loadAd(application)
        loadAppOpenAd()
        loadNativeAd()
    }

    /**
     * True for every format when the user is pro, whatever the mode.
     */
    private fun isOff(mode: String?, off: String) = mode == off || AdSettings.isProUser(application)

    /**
     * Shows the interstitial once the period (seconds, from remote config "inter_period") has
     * passed since the last one, then loads the next, so a failed load is retried on the next call.
     */
    override fun showInterstitial(activity: Activity, fullScreenContentCallback: FullScreenContentCallback?) {
        // A period of 60 seconds becomes 60000 ms, and the ad shows only when currentTimeMillis
        // minus AdSettings.interPeriod is at least that.
        val period = TimeUnit.SECONDS.toMillis(AdSettings.loadInterPeriod(application))
        if (!AdSettings.isProUser(application) && System.currentTimeMillis() - AdSettings.interPeriod >= period) {
            interstitialAdManager.showAd(activity, fullScreenContentCallback)
        }
        // Runs whether or not the ad showed.
        interstitialAdManager.loadAd(application)
    }

    override fun showAppOpenAd(activity: Activity) {
        // Each call emits Requested first. Then comes Closed, Loading, or (when the ad shows) the
        // callback's own events.
        appOpenEvents.tryEmit(AppOpenEvent.Requested)
        val state = appOpenState.value
        when {
            isOff(adConfig.appOpenMode, AdAppOpenMode.OFF.value) || adBlockActivities.contains(activity.javaClass) ->
                appOpenEvents.tryEmit(AppOpenEvent.Closed)
            // An ad loaded 14,400,000 ms (4 h) ago or more falls to the else branch.
            state is AppOpenState.Loaded && System.currentTimeMillis() - state.loadedTime < TimeUnit.HOURS.toMillis(4) -> {
                appOpenState.value = AppOpenState.Showing
                state.ad.show(activity)
            }
            // This call does not show the ad once it arrives.
            state is AppOpenState.Loading -> appOpenEvents.tryEmit(AppOpenEvent.Loading)
            else -> {
                // Marking Expired first lets the reload run, because loadAppOpenAd skips while the
                // state is Loaded. Idle, FailedToLoad, Expired and Cancelled also reload here.
                if (state is AppOpenState.Loaded) appOpenState.value = AppOpenState.Expired
                appOpenEvents.tryEmit(AppOpenEvent.Closed)
                loadAppOpenAd()
            }
        }
    }

    private fun loadAppOpenAd() {
        // Drops any held ad from the state.
        if (isOff(adConfig.appOpenMode, AdAppOpenMode.OFF.value)) {
            appOpenState.value = AppOpenState.Cancelled
            return
        }
        val state = appOpenState.value
        // Keeps at most one request in flight and never replaces a held or showing ad.
        if (state is AppOpenState.Loading || state is AppOpenState.Loaded || state is AppOpenState.Showing) return
        appOpenState.value = AppOpenState.Loading
        AppOpenAd.load(
            application,
            application.getString(R.string.bidding_app_open),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                // An answer that comes after destroy() is dropped.
                override fun onAdLoaded(ad: AppOpenAd) {
                    // The callback is attached before the state exposes the ad.
                    ad.fullScreenContentCallback = appOpenCallback
                    if (appOpenState.value == AppOpenState.Loading) appOpenState.value = AppOpenState.Loaded(ad)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (appOpenState.value == AppOpenState.Loading) appOpenState.value = AppOpenState.FailedToLoad
                }
            })
    }

    /**
     * Loads when there is no fresh ad; a failed reload keeps the older ad on show.
     */
    private fun loadNativeAd() {
        if (isOff(adConfig.nativeMode, AdNativeMode.OFF.value)) {
            nativeState.value = NotLoaded.Idle
            return
        }
        val state = nativeState.value
        // A stale LoadedAd reloads without moving to Loading, so observers keep the old ad
        // meanwhile.
        if (state == NotLoaded.Loading || (state is LoadedAd && state.isFresh())) return
        if (state !is LoadedAd) nativeState.value = NotLoaded.Loading
        AdLoader.Builder(application, application.getString(R.string.bidding_native))
            .forNativeAd { nativeAd ->
                (nativeState.value as? LoadedAd)?.nativeAd?.destroy()
                // The older ad was destroyed just above, so only the newest is held.
                nativeState.value = AdLoaded(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Keeps the held ad and its original loadedTime.
                    nativeState.value = (nativeState.value as? LoadedAd)
                        ?.let { FailedButLoadedAd(it.loadedTime, it.nativeAd) } ?: NotLoaded.Failed
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun getNativeAd(): Flow<AdExistence> {
        loadNativeAd()
        // Each call starts a load when needed; equal successive results are not emitted again.
        return nativeState.map { it.toAdExistence() }.distinctUntilChanged()
    }

    override fun getBannerMode(): AdBannerMode =
        AdBannerMode.entries.firstOrNull { it.value == adConfig.bannerMode } ?: AdDefaults.bannerMode

    /**
     * As a StateFlow it gives new collectors the current state, unlike the event flow.
     */
    override fun getAppOpenStateFlow(): Flow<AppOpenState> = appOpenState

    override fun getAppOpenEventFlow(): Flow<AppOpenEvent> = appOpenEvents

    /**
     * Drops the held app-open and native ads; a later show or native request loads anew.
     */
    override fun destroy() {
        (nativeState.value as? LoadedAd)?.nativeAd?.destroy()
        nativeState.value = NotLoaded.Idle
        // A pending load answer checks for Loading, so Cancelled makes it discard the ad.
        appOpenState.value = AppOpenState.Cancelled
    }
}
