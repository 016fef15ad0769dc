/*
 * Defines the two outcomes of the action bottom sheet as parcelable types. Each writes a single
 * int marker, and its creator reads that int and discards it, then returns the type's shared
 * instance. Which result arrives is therefore decided by which CREATOR is used, not by the int
 * value, and a result read back from a parcel is always the same object as that type's instance.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcel
import android.os.Parcelable

/**
 * Result of the action bottom sheet.
 */
sealed class ActionBottomSheetResult : Parcelable {

    @Suppress("CREATOR_MISSING_ON_PARCELABLE")
    class PrimaryBtnClick : ActionBottomSheetResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeInt(RESULT_PRIMARY_CLICK)
        }

        companion object {
            /**
             * Creator for payload data.
             */
            @Suppress("unused")
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<PrimaryBtnClick> {
                    override fun createFromParcel(parcel: Parcel): PrimaryBtnClick {
                        // The int is read so that the parcel position matches what writeToParcel
                        // wrote; its value is not checked.
                        parcel.readInt()
                        return instance
                    }

                    // Parcelable array support, filled with nulls.
                    override fun newArray(size: Int): Array<PrimaryBtnClick?> {
                        return arrayOfNulls(size)
                    }
                }

            /**
             * Shared instance for the primary button click.
             */
            @JvmField
            val instance = PrimaryBtnClick()
            /**
             * The marker written by writeToParcel and consumed by createFromParcel.
             */
            private const val RESULT_PRIMARY_CLICK: Int = 1
        }
    }

    @Suppress("CREATOR_MISSING_ON_PARCELABLE")
    class SecondaryBtnClick : ActionBottomSheetResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeInt(RESULT_SECONDARY_CLICK)
        }

        companion object {
            /**
             * Creator for payload data.
             */
            @Suppress("unused")
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<SecondaryBtnClick> {
                    override fun createFromParcel(parcel: Parcel): SecondaryBtnClick {
                        // The int is read and discarded, and the shared instance is returned, so
                        // identity checks against instance still hold after a parcel round trip.
                        parcel.readInt()
                        return instance
                    }

                    override fun newArray(size: Int): Array<SecondaryBtnClick?> {
                        return arrayOfNulls(size)
                    }
                }

            /**
             * Shared instance for the secondary button click.
             */
            @JvmField
            val instance = SecondaryBtnClick()
            /**
             * The marker written for a secondary click; the reader never checks its value.
             */
            private const val RESULT_SECONDARY_CLICK: Int = 1
        }
    }
}
