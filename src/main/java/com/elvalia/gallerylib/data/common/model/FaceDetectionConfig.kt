/*
 * Holds the maximum face count used to filter photos, and makes it Parcelable so it can pass
 * through a Bundle or Intent by writing and reading one int.
 */
package com.elvalia.gallerylib.data.common.model

import android.os.Parcel
import android.os.Parcelable

data class FaceDetectionConfig(val maxFaceCount: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(writeParcel: Parcel, flags: Int) = with(writeParcel) {
        writeInt(maxFaceCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceDetectionConfig> =
            object : Parcelable.Creator<FaceDetectionConfig> {
                // Reads back the one int that writeToParcel wrote. Any new field must be written
                // and read in the same order.
                override fun createFromParcel(source: Parcel): FaceDetectionConfig =
                    FaceDetectionConfig(
                        source.readInt()
                    )

                override fun newArray(size: Int): Array<FaceDetectionConfig?> =
                    arrayOfNulls(size)
            }
    }
}
