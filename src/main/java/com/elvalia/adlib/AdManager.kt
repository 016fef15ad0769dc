/*
 * Holds one process-wide AdController and forwards every ad call to it. initialize() must run
 * first, usually in Application.onCreate; until then each forwarding call throws. Several alias
 * methods map other screens' names onto the same two actions, interstitial and app-open.
 * getAnalyticsParams reads the stored interstitial period from preferences instead of going
 * through the controller.
 */
package com.elvalia.adlib

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.formats.appopen.AppOpenEvent
import com.elvalia.adlib.formats.appopen.AppOpenState
import com.elvalia.adlib.formats.nativead.AdExistence
import com.elvalia.adlib.model.AdBannerMode
import kotlinx.coroutines.flow.Flow

object AdManager {

  /** The object itself, for the callers that reach it as AdManager.instance. */
  @JvmField
  val instance: AdManager = this

  /**
   * Stays null until initialize is called.
   */
  private var controller: AdController? = null

  fun getController(): AdController {
    // Fails loudly with IllegalStateException, so a missing initialize shows up on the first ad
    // call.
    return controller ?: throw IllegalStateException(
      "Did you forgot to add AdManager.initialize() in your Application onCreate()."
    )
  }

  fun getAnalyticsParams(appContext: Context): Array<Pair<String, Long>> {
    // Reports the stored period under "inter_period". With no stored value this is 5, the default
    // in loadInterPeriod.
    return arrayOf("inter_period" to AdSettings.loadInterPeriod(appContext.applicationContext))
  }

  @SuppressWarnings("unused")
  fun initialize(adController: AdController) {
    // Only the first controller is kept; later calls are silently ignored.
    if (controller == null) {
      controller = adController
    }
  }

  @SuppressWarnings("unused")
  fun showAppOpenAd(activity: Activity) {
    getController().showAppOpenAd(activity)
  }

  @SuppressWarnings("unused")
  fun showInterstitial(activity: Activity, fullScreenContentCallback: FullScreenContentCallback? = null) {
    getController().showInterstitial(activity, fullScreenContentCallback)
  }

  @SuppressWarnings("unused")
  fun getBannerMode(): AdBannerMode = getController().getBannerMode()

  fun getAppOpenStateFlow(): Flow<AppOpenState> = getController().getAppOpenStateFlow()

  fun getAppOpenEventFlow(): Flow<AppOpenEvent> = getController().getAppOpenEventFlow()

  fun getNativeAdFlow(): Flow<AdExistence> = getController().getNativeAd()

  val nativeAdFlow: Flow<AdExistence>
    /**
     * Renames the JVM getter, which would otherwise be getNativeAdFlow() and clash with the
     * function of that name.
     */
    @JvmName("nativeAdFlowProperty") get() = getNativeAdFlow()

  /** The camera's name for the interstitial. */
  @JvmOverloads
  fun showAd(activity: Activity, fullScreenContentCallback: FullScreenContentCallback? = null) =
    showInterstitial(activity, fullScreenContentCallback)

  /** The resume ad of the home screen is the app-open ad. */
  fun showAdOnResume(activity: Activity) = showAppOpenAd(activity)

  /** The editor's resume ad, the app-open ad like the home screen's; it takes no callback. */
  fun onResume(activity: Activity, fullScreenContentCallback: FullScreenContentCallback?) = showAppOpenAd(activity)

  @SuppressWarnings("unused")
  fun destroy() {
    // The controller reference stays set after destroy, so a later initialize call does not
    // replace it.
    getController().destroy()
  }
}
