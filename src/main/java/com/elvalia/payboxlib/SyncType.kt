package com.elvalia.payboxlib

/**
 * What a sync covers: subscriptions, in-app products, or both.
 */
enum class SyncType { SUBS, IN_APP, ALL }
