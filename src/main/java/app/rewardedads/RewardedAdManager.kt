package app.rewardedads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.elvalia.adlib.AdSettings
import com.elvalia.adlib.PaidAdImpressionTracker
import com.elvalia.adlib.R
import com.elvalia.adlib.getMediationNetworkName
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import reporting.CrashReporter

/**
 * Manages lifecycle, loading logic, and event handling of Rewarded Interstitial ads.
 *
 * @param appContext Application context for loading ads and accessing resources.
 * @param adConfig Ad configuration, including the rewarded interstitial mode.
 */
class RewardedAdManager(
    private val appContext: Context,
    private val adConfig: AdConfig
) {

    /**
     * Current state of the rewarded ad.
     */
    var state: RewardedAdState = RewardedAdState.IdleState

    /**
     * Optional listener to relay ad lifecycle events to external consumers.
     */
    var externalCallback: FullScreenContentCallback? = null

    /**
     * Callbacks and delayed work from this handler run on the main looper, whatever thread created
     * the manager.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val paidEventListener = OnPaidEventListener { adValue ->
        onPaidEvent(adValue)
    }

    /**
     * Ad lifecycle callback to handle rewarded ad events.
     */
    private val internalCallback = object : FullScreenContentCallback() {

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            externalCallback?.onAdShowedFullScreenContent()
            println("AdManager - AdRewarded : onAdShowedFullScreenContent")
            // Showing and dismissal both record the current time in AdSettings.interPeriod.
            AdSettings.interPeriod = System.currentTimeMillis()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            externalCallback?.onAdDismissedFullScreenContent()
            // The external callback is cleared after dismissal, so a caller must set it again
            // before each show.
            externalCallback = null // Clean up
            println("AdManager - AdRewarded : onAdDismissedFullScreenContent")
            AdSettings.interPeriod = System.currentTimeMillis()
            // The state must be reset to idle before reloading, because loadAd returns early
            // unless the state is idle or failed.
            state = RewardedAdState.IdleState
            // The next ad is preloaded right after dismissal, so one ad is ready for the next
            // show.
            loadAd(appContext)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            externalCallback?.onAdFailedToShowFullScreenContent(adError)
            // After a failed show the state is reset to idle and a new ad is loaded, so the spent
            // ad object does not remain in state.
            externalCallback = null // Clean up
            CrashReporter.instance.report(Throwable("AdManager - AdRewarded : ${adError.message}"))
            state = RewardedAdState.IdleState
            loadAd(appContext)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            externalCallback?.onAdImpression()
        }
    }

    /**
     * Rewarded ad load callback.
     */
    private val rewardedLoadCallback = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            println("AdManager - AdRewarded : onAdLoaded")
            // Callbacks are attached before the state exposes the ad, so an ad taken from Loaded
            // already reports events.
            ad.fullScreenContentCallback = internalCallback
            ad.onPaidEventListener = paidEventListener
            state = RewardedAdState.Loaded(ad)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            println("AdManager - AdRewarded : onAdFailedToLoad")
            // Failed counts as loadable, so the next loadAd call retries; nothing here retries on
            // its own.
            state = RewardedAdState.FailedState
        }
    }


    /**
     * Loads a rewarded ad with the provided context.
     */
    fun loadAd(context: Context) {
        // Disable ads if Rewarded Interstitial mode is turned off
        if (adConfig.rewardedInterstitialMode == AdRewardedInterstitialMode.OFF.value) {
            // The mode check comes before the pro and state checks, so when the mode is off
            // nothing is loaded whatever the state.
            println("AdManager - AdRewarded : AdRewardedInterstitialMode is off, so rewarded interstitial ads will not be loaded")
            return
        }

        // Disable ads for PRO users
        if (AdSettings.isProUser(appContext)) return

        // Prevent loading if already loading or loaded
        if (!state.isIdleOrFailed) return

        // A blank unit id ends the call before the state changes, so the state stays idle or
        // failed.
        val biddingAdUnitId = appContext.getString(R.string.bidding_rewarded)

        // Early exit if ad unit ID is missing
        if (biddingAdUnitId.isBlank()) return

        // Update state to loading before starting the request
        state = RewardedAdState.LoadingState

        // The state is set to loading before the posted load runs, so a second loadAd call made
        // before that point returns early.
        val adRequest = AdRequest.Builder().build()

        // Post the ad load to the main (UI) thread
        handler.post {
            // The load always runs on the main thread, even when loadAd is called from another
            // thread.
            loadRewardedAd(context, biddingAdUnitId, adRequest)
        }
    }

    private fun loadRewardedAd(context: Context, biddingAdUnitId: String, adRequest: AdRequest) {
        RewardedAd.load(context, biddingAdUnitId, adRequest, rewardedLoadCallback)
    }

    /**
     * Reports a paid event of the loaded ad to the impression tracker.
     */
    private fun onPaidEvent(adValue: AdValue) {
        // Paid events are reported only while the state still holds the ad; once the state moves
        // to idle or failed, the event is dropped without tracking.
        val ad = (state as? RewardedAdState.AdHolderState)?.rewardedAd ?: return
        val adUnitId = ad.adUnitId
        val networkName = ad.responseInfo.getMediationNetworkName()

        PaidAdImpressionTracker.trackPaidImpression(
            context = appContext,
            format = "rewarded",
            adUnitId = adUnitId,
            mediationName = networkName,
            adValue = adValue
        )
    }
}
