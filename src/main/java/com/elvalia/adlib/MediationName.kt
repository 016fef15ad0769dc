package com.elvalia.adlib

import com.google.android.gms.ads.ResponseInfo

/**
 * Both a null response and a null adapter class name yield the text "null".
 */
private fun ResponseInfo?.getAdapterClassName(): String {
    if (this == null) return "null"
    return mediationAdapterClassName ?: "null"
}

internal fun ResponseInfo?.getMediationNetworkName(): String {
    var mediationAdapterClassName = getAdapterClassName()

    // Keeps the simple class name after the last dot; text without a dot is returned unchanged.
    mediationAdapterClassName = mediationAdapterClassName.substringAfterLast(".")
    return mediationAdapterClassName
}
