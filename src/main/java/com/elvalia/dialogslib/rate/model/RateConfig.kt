/*
 * Holds a nullable showPercentage value that defaults to 100 when omitted.
 */
package com.elvalia.dialogslib.rate.model

data class RateConfig(
    val showPercentage: Long? = 100L
)
