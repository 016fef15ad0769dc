package defaults

import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

/**
 * Every format is on unless the app's builder or remote config turns it off.
 */
object AdDefaults {
    /**
     * Changing a value here changes the starting mode of that format wherever nothing else sets
     * it.
     */
    val appOpenMode = AdAppOpenMode.ON
    val interstitialMode = AdInterstitialMode.ON
    val rewardedInterstitialMode = AdRewardedInterstitialMode.ON
    val nativeMode = AdNativeMode.ON
    val bannerMode = AdBannerMode.ON
}
