/*
 * Loads, holds and shows one interstitial ad at a time, recording its lifecycle in an
 * InterstitialAdState that both public methods and every callback read and replace. loadAd sends a
 * request only from NotLoaded or FailedToLoad, and loadCallback then moves the state to Loaded or
 * FailedToLoad. showAd shows a Loaded or FailedToShowed ad and sets Showing. contentCallback
 * forwards each full-screen event to the caller's callback and stamps AdSettings.interPeriod;
 * after a dismissal it resets to NotLoaded and loads again.
 */
package ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.elvalia.adlib.AdSettings
import com.elvalia.adlib.PaidAdImpressionTracker
import com.elvalia.adlib.R
import com.elvalia.adlib.getMediationNetworkName
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import ads.interstitial.InterstitialAdState.FailedToLoad
import ads.interstitial.InterstitialAdState.FailedToShowed
import ads.interstitial.InterstitialAdState.Loaded
import ads.interstitial.InterstitialAdState.Loading
import ads.interstitial.InterstitialAdState.NotLoaded
import ads.interstitial.InterstitialAdState.Showing
import reporting.ErrorReporter

class InterstitialAdManager(
    private val appContext: Context,
    private val adConfig: AdConfig,
    private val adBlockActivities: ArrayList<Class<out Activity>>
) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The only record of progress; loadAd and showAd both branch on it, so each transition must be
     * set before the call that depends on it.
     */
    private var state: InterstitialAdState = InterstitialAdState.NotLoaded

    /**
     * Replaced on every show by the caller's callback; contentCallback forwards each event to it,
     * and forwarding is skipped while it is null.
     */
    private var fullScreenCallback: FullScreenContentCallback? = null

    private val paidEventListener = OnPaidEventListener { adValue ->
        val state = state
        // Revenue is reported only while the state holds an ad; events arriving in NotLoaded,
        // Loading or FailedToLoad are dropped.
        if (state is InterstitialAdState.AdHolderState) {
            val ad = state.ad
            PaidAdImpressionTracker.trackPaidImpression(
                context = appContext,
                format = "inter",
                adUnitId = ad.adUnitId,
                mediationName = ad.responseInfo.getMediationNetworkName(),
                adValue = adValue
            )
        }
    }

    private val contentCallback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            fullScreenCallback?.onAdDismissedFullScreenContent()
            println("AdManager - AdInterstitial : onAdDismissedFullScreenContent")
            AdSettings.interPeriod = System.currentTimeMillis()
            // Must come before loadAd, which returns early unless the state is NotLoaded or
            // FailedToLoad.
            state = NotLoaded
            loadAd(appContext)
        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            super.onAdFailedToShowFullScreenContent(p0)
            fullScreenCallback?.onAdFailedToShowFullScreenContent(p0)

            // Only Showing becomes FailedToShowed; the ad is kept so the next showAd call can
            // retry the same ad.
            state.let {
                if (it is Showing) {
                    state = FailedToShowed(it.ad)
                }
            }
            ErrorReporter.report(Throwable("AdManager - AdInterstitial : ${p0.message}"))
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            fullScreenCallback?.onAdShowedFullScreenContent()
            println("AdManager - AdInterstitial : onAdShowedFullScreenContent")
            AdSettings.interPeriod = System.currentTimeMillis()
        }
    }

    private val loadCallback = object : InterstitialAdLoadCallback() {

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            println("AdManager - AdInterstitial : onAdLoaded")
            // Both hooks are attached before the state becomes Loaded, so any ad that showAd can
            // reach already reports its events and revenue.
            interstitialAd.fullScreenContentCallback = contentCallback
            interstitialAd.onPaidEventListener = paidEventListener
            state = Loaded(interstitialAd)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            println("AdManager - AdInterstitial : onAdFailedToLoad")
            // No retry happens here, but FailedToLoad lets the next loadAd call start a new
            // request.
            state = FailedToLoad
        }
    }

    fun loadAd(context: Context) {

        if (adConfig.interstitialMode == AdInterstitialMode.OFF.value) {
            println("AdManager - AdInterstitial : AdInterstitialMode is off, so interstitial ads will not be loaded")
            return
        }

        // Loading, Loaded, Showing and FailedToShowed all return here, so at most one ad is
        // requested or held at a time.
        if (state.canLoad()) {
            // no-op
        } else {
            return
        }

        // This runs after the state check and leaves the state unchanged, so pro users stay in
        // NotLoaded or FailedToLoad.
        if (AdSettings.isProUser(appContext)) {
            return
        }

        // Set before the request starts, so a second call made while it is in flight stops at the
        // canLoad guard.
        state = Loading
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            appContext.getString(R.string.bidding_inter),
            adRequest,
            loadCallback
        )
    }

    fun showAd(activity: Activity, callback: FullScreenContentCallback?) {

        if (adConfig.interstitialMode == AdInterstitialMode.OFF.value) {
            println("AdManager - AdInterstitial : AdInterstitialMode is off, so interstitial ads will not be showed")
            return
        }

        // This matches the exact class only, so subclasses of a blocked activity can still show
        // ads.
        if (adBlockActivities.contains(activity.javaClass)) {
            println("AdManager - AdInterstitial : (show) this activity can not show inter-ad")
            return
        }

        when (val state = state) {
            is NotLoaded -> {
                // no-op
            }
            is Loading -> {
                // no-op
            }
            is Loaded -> {
                AdSettings.apply {
                    interPeriod = System.currentTimeMillis()
                    fullScreenCallback = callback
                    putActivityName(state.ad.adUnitId, activity.javaClass.simpleName)
                    // Showing is set before show, so a show failure reported through
                    // contentCallback finds Showing and moves the state to FailedToShowed.
                    this@InterstitialAdManager.state = Showing(state.ad)
                    state.ad.show(activity)
                }
            }
            is Showing -> {
                println("AdManager - AdInterstitial : already showing")
            }
            is FailedToLoad -> {
                // no-op
            }
            is FailedToShowed -> {
                // This retries the ad that failed to show, with the same bookkeeping as a fresh
                // Loaded ad.
                AdSettings.apply {
                    interPeriod = System.currentTimeMillis()
                    fullScreenCallback = callback
                    putActivityName(state.ad.adUnitId, activity.javaClass.simpleName)
                    this@InterstitialAdManager.state = Showing(state.ad)
                    state.ad.show(activity)
                }
            }
        }
    }
}
