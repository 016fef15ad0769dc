/*
 * Shows a splash screen with a Lottie animation while waiting for an app-open ad, then opens
 * MainActivity and finishes. One coroutine turns the ad manager's app-open states into a local
 * AdState flow. A second waits up to 5 s for LOADED, then up to 5 s more for any result, and
 * either shows the ad once resumed or navigates. A third coroutine listens to app-open events and
 * navigates when the ad is shown, closed or fails. navigateToMainWithDelayIfNeed keeps the splash
 * up for at least 5 s, counted from startTimeMillis.
 */
package com.elvalia.makeup.beauty.camera

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.appopen.AppOpenEvent
import com.elvalia.adlib.formats.appopen.AppOpenState
import com.elvalia.dialogslib.forceupdate.ForceUpdateChecker
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import net.elvalia.analyticslib.eventbox.EventBox
import savedstate.AdReloader

class SelectBeautyImage : AppCompatActivity() {

    /**
     * Set when the activity is created, but reset when the ad-wait coroutine starts, so the 5 s
     * minimum counts from there.
     */
    private var startTimeMillis: Long = System.currentTimeMillis()
    private var lottieView: LottieAnimationView? = null

    enum class AdState { IDLE, LOADED, FAILED_TO_LOAD }

    /**
     * If 3200 ms have passed, this waits 1800 ms before navigating; at 6000 ms it navigates at
     * once.
     */
    private fun navigateToMainWithDelayIfNeed(appOpenShowed: Boolean = false) {
        val elapsed = System.currentTimeMillis() - startTimeMillis
        if (elapsed >= 5000L) {
            navigateToMain(appOpenShowed = appOpenShowed)
        } else {
            lifecycleScope.launch {
                delay(5000L - elapsed)
                navigateToMain(appOpenShowed = appOpenShowed)
            }
        }
    }

    /**
     * True only when EventBox reports a session start and the is_session_start_paywall_exists
     * resource is true; the ad is then skipped.
     */
    private suspend fun shouldSkipAppOpenShow(): Boolean {
        val isSessionOpenPaywallExists =
            resources.getBoolean(
                R.bool.is_session_start_paywall_exists
            )
        val isFromPaywall = EventBox.isSessionStart() && isSessionOpenPaywallExists
        return isFromPaywall
    }

    /**
     * When an update is required, no ad is requested and the splash just ends after the minimum
     * delay; otherwise the outcome arrives through the event flow collected in onCreate.
     */
    private fun showAppOpenAd() {
        if (ForceUpdateChecker.instance.isUpdateRequired) {
            navigateToMainWithDelayIfNeed()
        } else {
            AdManager.instance.showAppOpenAd(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched with FLAG_ACTIVITY_CLEAR_TOP: go to main without the splash
        if (hasNoClearTopFlag().not()) {
            navigateToMain(splashShowed = false, appOpenShowed = false)
            // Returning here skips the layout, the animation and all ad handling.
            return
        }


        setContentView(R.layout.activity_splash)

        lottieView = findViewById<LottieAnimationView?>(R.id.lottieAnimationView).apply {
            this!!.setAnimation(R.raw.splash_screen_animation)
        }

        AdReloader.run(savedInstanceState) { AdManager.instance.destroy() }

        // Starts at IDLE so the later check can tell whether any load result has arrived.
        val adStateFlow = MutableStateFlow(AdState.IDLE)

        lifecycleScope.launch {
            // States not matched below leave the previous AdState in place.
            AdManager.instance.getAppOpenStateFlow().collectLatest { appopenState ->
                when (appopenState) {
                    is AppOpenState.Loaded -> {
                        adStateFlow.emit(AdState.LOADED)
                    }

                    AppOpenState.FailedToLoad,
                    AppOpenState.Expired,
                    AppOpenState.Cancelled -> {
                        adStateFlow.emit(AdState.FAILED_TO_LOAD)
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launch {

            startTimeMillis = System.currentTimeMillis()

            // Only LOADED ends this wait early; after a failure, adState stays null until the 5 s
            // timeout.
            val adState = withTimeoutOrNull(5_000L) {
                adStateFlow.first { it == AdState.LOADED }
            }

            // Checked after the wait, so the skip path still honours the 5 s minimum.
            if (shouldSkipAppOpenShow()) {
                navigateToMainWithDelayIfNeed()
                return@launch
            }

            if (adState == AdState.LOADED) {
                // The block runs on every resume, so cancelling the outer job after the first run
                // shows the ad only once.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    showAppOpenAd()
                    if (this@launch.isActive) this@launch.cancel()
                }
                return@launch
            }

            // Reached when LOADED did not arrive within 5 s; a non-IDLE value means a failure was
            // already reported, so there is no reason to wait longer.
            if (adStateFlow.value != AdState.IDLE) {
                navigateToMain(appOpenShowed = false)
                return@launch
            }

            // A second window, so the splash can last up to 10 s in total. For example, a failure
            // reported at 7 s gives FAILED_TO_LOAD here and navigates at once.
            val finishedState = withTimeoutOrNull(5_000L) {
                adStateFlow.first { it != AdState.IDLE }
            }

            if (finishedState == AdState.LOADED) {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    showAppOpenAd()
                    if (this@launch.isActive) this@launch.cancel()
                }
            } else {
                navigateToMain(appOpenShowed = false)
            }
        }


        // Collects events only while resumed, and the terminal events below cancel this collector.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AdManager.instance.getAppOpenEventFlow().collectLatest { appOpenEvent ->
                    when (appOpenEvent) {
                        AppOpenEvent.Requested,
                        AppOpenEvent.Loading -> {
                            // wait
                        }

                        AppOpenEvent.Timeout,
                        AppOpenEvent.Dismissed,
                        AppOpenEvent.Closed,
                        AppOpenEvent.FailedToShow -> {
                            navigateToMainWithDelayIfNeed()
                            if (this@launch.isActive) this@launch.cancel()
                        }

                        AppOpenEvent.Shown -> {
                            // Navigates without the minimum delay, passing appOpenShowed so
                            // MainActivity knows the ad was shown.
                            navigateToMain(appOpenShowed = true)
                            if (this@launch.isActive) this@launch.cancel()
                        }
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        // runCatching ignores any exception thrown while clearing the Lottie cache.
        kotlin.runCatching { LottieCompositionFactory.clearCache(this) }
        super.onDestroy()
    }

    /**
     * The empty body keeps back presses from leaving the splash.
     */
    override fun onBackPressed() {
        // Block back press
    }


    override fun onPause() {
        lottieView?.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lottieView?.resumeAnimation()
    }

    /**
     * Building and starting the intent waits until the activity is RESUMED; cancelling the
     * launched job afterwards stops repeatOnLifecycle from running it again.
     */
    private fun navigateToMain(splashShowed: Boolean = true, appOpenShowed: Boolean) {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Clear activity stack
                val mainActivityIntent = Intent(
                    this@SelectBeautyImage,
                    MainActivity::class.java
                )

                // Forward EDIT/SEND intent action/data/extras to main activity
                if (this@SelectBeautyImage.intent.action == Intent.ACTION_EDIT ||
                    this@SelectBeautyImage.intent.action == Intent.ACTION_SEND
                ) {
                    // Extras, action and data are copied only for EDIT and SEND, so MainActivity
                    // receives the shared content.
                    this@SelectBeautyImage.intent.extras?.let { bundle ->
                        mainActivityIntent.putExtras(bundle)
                    }
                    mainActivityIntent.action = this@SelectBeautyImage.intent.action
                    mainActivityIntent.data = this@SelectBeautyImage.intent.data
                }
                // Put splashShowed and appOpenShowed flags
                mainActivityIntent.putExtra("splashShowed", splashShowed)
                mainActivityIntent.putExtra("appOpenShowed", appOpenShowed)

                // Assigning replaces every other flag with CLEAR_TOP.
                mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                this@SelectBeautyImage.startActivity(mainActivityIntent)
                this@SelectBeautyImage.finish()

                if (this@launch.isActive) this@launch.cancel()
            }
        }
    }

    /**
     * `and` binds tighter than `!=`. With flags CLEAR_TOP|NEW_TASK the masked value equals
     * CLEAR_TOP, so this returns false.
     */
    private fun hasNoClearTopFlag() =
        this.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != Intent.FLAG_ACTIVITY_CLEAR_TOP
}
