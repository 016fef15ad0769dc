package com.elvalia.dialogslib.lanvitec.ui.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One cross-promo screenshot: the address of its image. It is written to a parcel as that one
 * string, so SSPreviewData can write and read its items in a row.
 */
@Keep
data class SSData(val imageUrl: String = "") : Parcelable {

    /**
     * Only imageUrl is written, so createFromParcel must read back exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SSData> {
        /**
         * A null string read back becomes an empty imageUrl instead of failing.
         */
        override fun createFromParcel(parcel: Parcel): SSData {
            return SSData(parcel.readString().orEmpty())
        }

        override fun newArray(size: Int): Array<SSData?> {
            return arrayOfNulls(size)
        }
    }
}
