/*
 * Gathers every uri an intent carries, from its data field and from each clip data item, into one
 * list without repeats.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Intent
import android.net.Uri

/**
 * Collects uri objects from given intent object.
 */
fun Intent.collectUris(): List<Uri> {
    // An insertion-ordered set keeps the data uri first and drops a uri that also appears in the
    // clip data.
    val uriList = mutableSetOf<Uri>()
    data?.let(uriList::add)
    val clipData = clipData
    if (clipData == null && uriList.isEmpty()) {
        return listOf()
    }
    if (clipData != null) {
        for (i in 0 until clipData.itemCount) {
            val uriItem = clipData.getItemAt(i)
            uriItem.uri?.let(uriList::add)
        }
    }
    return ArrayList(uriList)
}
