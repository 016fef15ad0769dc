/*
 * Holds a lambda that yields a five-minute purchase refresh cap.
 */
package com.telriro.premiumhelper

private val PURCHASE_REFRESH_CAPPING_MINUTES: () -> Long = { 5 }
