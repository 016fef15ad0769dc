/*
 * Holds a map of String keys to Boolean flags, empty by default, serialized as JSON.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionVerifyLookUpData(
    val tokenVerifyLookUp: Map<String, Boolean> = emptyMap()
)
