/*
 * Carries a list of SSData and a starting index through a Bundle by writing them to a Parcel by
 * hand. writeToParcel and CREATOR.createFromParcel must use the same order: the count, then each
 * item, then the index.
 */
package com.elvalia.dialogslib.lanvitec.ui.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.elvalia.dialogslib.lanvitec.ui.main.SSData

@Keep
data class SSPreviewData(val ssDataList: List<SSData> = mutableListOf(), val initialSelectedItemIndex: Int = 0) :
    Parcelable {

    /**
     * For two items and index 1, the parcel holds 2, item, item, 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ssDataList.apply {
            dest.writeInt(this.size)
            forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(initialSelectedItemIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SSPreviewData> {
        override fun createFromParcel(parcel: Parcel): SSPreviewData {
            val list = mutableListOf<SSData>()
            // The count is read once, when the range is built, and then each item reads its own
            // fields in turn.
            for (index in 0 until parcel.readInt()) {
                list.add(SSData.CREATOR.createFromParcel(parcel))
            }

            return SSPreviewData(
                list,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SSPreviewData?> {
            return arrayOfNulls(size)
        }
    }
}
