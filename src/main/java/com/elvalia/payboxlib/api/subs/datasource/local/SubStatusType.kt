/*
 * Two serializable sub-statuses, which are encoded by constant name, not by their Double type
 * values.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
enum class SubStatusType(val type: Double) {
    STANDARD(0.0), TRIAL(0.1)
}
