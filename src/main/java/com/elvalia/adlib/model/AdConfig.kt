package com.elvalia.adlib.model

import defaults.AdDefaults

/**
 * The mode of each ad format, as the builder sets it or as remote config "ad_config_v6" sends it
 * (a missing field keeps its default).
 */
data class AdConfig(
    val appOpenMode: String = AdDefaults.appOpenMode.value,
    val interstitialMode: String = AdDefaults.interstitialMode.value,
    val rewardedInterstitialMode: String = AdDefaults.rewardedInterstitialMode.value,
    val nativeMode: String = AdDefaults.nativeMode.value,
    val bannerMode: String = AdDefaults.bannerMode.value
)
