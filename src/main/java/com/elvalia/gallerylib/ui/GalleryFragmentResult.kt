/*
 * Models the outcome of a gallery selection as a Parcelable that can be passed between Android
 * components: several chosen media items, one URI from the custom gallery, the native gallery or
 * the camera, or a cancellation. Each concrete case writes its fields to a Parcel by hand, and its
 * CREATOR reads them back in exactly the same order, so a case's two methods must always be
 * changed together. A nullable orientation is encoded as a flag int, followed by the value only
 * when the flag is 1.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.MediaUriData

sealed class GalleryFragmentResult : Parcelable {

    /**
     * Groups the outcomes that carry chosen media, either as a list or as a single URI.
     */
    sealed class Selected : GalleryFragmentResult() {
        data class MultipleSelection(
            val selectedItems: List<MediaUriData>
        ) : Selected(), Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The count goes first so createFromParcel knows how many items to read; an empty
                // list writes just 0 and reads back as an empty list.
                out.writeInt(selectedItems.size)
                selectedItems.forEach { out.writeParcelable(it, flags) }
            }

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<MultipleSelection> {
                    override fun createFromParcel(parcel: Parcel): MultipleSelection {
                        val selectedItemsSize = parcel.readInt()
                        val selectedItems = ArrayList<MediaUriData>(selectedItemsSize)
                        repeat(selectedItemsSize) {
                            // The !! makes a null entry in the parcel throw instead of ending up
                            // in the list, and MediaUriData's class loader is passed so its class
                            // can be resolved while reading.
                            selectedItems.add(parcel.readParcelable(MediaUriData::class.java.classLoader)!!)
                        }
                        return MultipleSelection(selectedItems)
                    }

                    // newArray only allocates a null-filled array of the requested size.
                    override fun newArray(size: Int): Array<MultipleSelection?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Common shape of the single-URI outcomes; each subclass overrides both properties in its
         * own primary constructor, so they take part in that data class's equality and copy.
         */
        sealed class SingleSelection(
            open val selectedUri: Uri,
            open val orientation: Int?
        ) : Selected() {

            data class CustomGallery(
                override val selectedUri: Uri,
                override val orientation: Int?
            ) : SingleSelection(selectedUri, orientation), Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeParcelable(selectedUri, flags)

                    // Flag 0 means no orientation, while flag 1 is followed by the value; for
                    // example, orientation 90 writes 1 then 90, and null writes only 0.
                    if (orientation == null) {
                        out.writeInt(0)
                    } else {
                        out.writeInt(1)
                        out.writeInt(orientation)
                    }
                }

                companion object {

                    @JvmField
                    val CREATOR = object : Parcelable.Creator<CustomGallery> {
                        override fun createFromParcel(parcel: Parcel): CustomGallery {
                            val selectedUri = parcel.readParcelable<Uri>(CustomGallery::class.java.classLoader)
                            // Any nonzero flag counts as present, which matches the 1 written for
                            // a non-null orientation.
                            val hasOrientation = parcel.readInt() != 0
                            val orientation = if (hasOrientation) parcel.readInt() else null
                            // The !! turns a missing URI in the parcel into an exception rather
                            // than a null property.
                            return CustomGallery(selectedUri!!, orientation)
                        }

                        override fun newArray(size: Int): Array<CustomGallery?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            /**
             * Also records the GallerySelectionApp, and orientation defaults to null when only a
             * URI and an app are supplied.
             */
            data class NativeGallery(
                override val selectedUri: Uri,
                override val orientation: Int? = null,
                val selectionApp: GallerySelectionApp
            ) : SingleSelection(selectedUri, orientation), Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeParcelable(selectedUri, flags)

                    if (orientation == null) {
                        out.writeInt(0)
                    } else {
                        out.writeInt(1)
                        out.writeInt(orientation)
                    }

                    // The app is written after the orientation block, and createFromParcel reads
                    // it at that same position.
                    out.writeParcelable(selectionApp, flags)
                }

                companion object {

                    @JvmField
                    val CREATOR = object : Parcelable.Creator<NativeGallery> {
                        override fun createFromParcel(parcel: Parcel): NativeGallery {
                            val selectedUri = parcel.readParcelable<Uri>(NativeGallery::class.java.classLoader)
                            val hasOrientation = parcel.readInt() != 0
                            val orientation = if (hasOrientation) parcel.readInt() else null
                            val selectionApp =
                                parcel.readParcelable<GallerySelectionApp>(NativeGallery::class.java.classLoader)
                            return NativeGallery(selectedUri!!, orientation, selectionApp!!)
                        }

                        override fun newArray(size: Int): Array<NativeGallery?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            /**
             * Uses the same parcel layout as CustomGallery, with orientation defaulting to null.
             */
            data class Camera(
                override val selectedUri: Uri,
                override val orientation: Int? = null
            ) : SingleSelection(selectedUri, orientation), Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeParcelable(selectedUri, flags)

                    if (orientation == null) {
                        out.writeInt(0)
                    } else {
                        out.writeInt(1)
                        out.writeInt(orientation)
                    }
                }

                companion object {

                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Camera> {
                        override fun createFromParcel(parcel: Parcel): Camera {
                            val selectedUri = parcel.readParcelable<Uri>(Camera::class.java.classLoader)
                            val hasOrientation = parcel.readInt() != 0
                            val orientation = if (hasOrientation) parcel.readInt() else null
                            return Camera(selectedUri!!, orientation)
                        }

                        override fun newArray(size: Int): Array<Camera?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }

    object Cancelled : GalleryFragmentResult(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The value 1 carries no data; what matters is that exactly one int is written,
            // because the reader skips exactly one.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                // Consume the marker written by writeToParcel
                parcel.readInt()
                // Returns the singleton instead of a new instance, so identity checks against
                // Cancelled still hold after unparceling.
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> {
                return arrayOfNulls(size)
            }
        }
    }
}
