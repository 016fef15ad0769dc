/*
 * Parcelable pairing of a media Uri with an optional orientation value.
 */
package com.elvalia.gallerylib.ui.common.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaUriData(
    val uri: Uri,
    val orientation: Int?
) : Parcelable
