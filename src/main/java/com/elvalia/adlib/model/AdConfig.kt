package com.elvalia.adlib.model

/**
 * The mode value of each ad format; remote config "ad_config_v6" may name only some of them, and
 * a missing one is null.
 */
data class AdConfig(
    val appOpenMode: String? = null,
    val interstitialMode: String? = null,
    val rewardedInterstitialMode: String? = null,
    val nativeMode: String? = null,
    val bannerMode: String? = null
)
