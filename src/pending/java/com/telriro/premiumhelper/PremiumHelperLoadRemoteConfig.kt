/*
 * Delegates remote config loading to loadRemoteConfig and returns no result.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.loadRemoteConfigTask() {
    loadRemoteConfig()
}
