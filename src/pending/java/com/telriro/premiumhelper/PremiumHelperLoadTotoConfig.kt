/*
 * Delegates to loadTotoConfig and returns its Boolean result unchanged.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.loadTotoConfigTask(): Boolean = loadTotoConfig()
