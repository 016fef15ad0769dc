/*
 * Parcelable value that carries a launch type, an optional item id and an onboarding strategy
 * through fragment arguments. writeToParcel writes three strings in a fixed order, and
 * ConfigCreator reads them back in that same order. The strategy travels as its enum name and is
 * rebuilt with valueOf. equals and hashCode both cover all three fields.
 */
package com.elvalia.billinguilib.fragment

import android.os.Parcel
import android.os.Parcelable

class SubscriptionConfig(
    val subscriptionLaunchType: String = "none",
    val itemId: String? = null,
    val onBoardingStrategy: OnBoardingStrategy = OnBoardingStrategy.DONT_ONBOARD
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionConfig> = ConfigCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. A null itemId is written as a
     * null string and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subscriptionLaunchType)
        out.writeString(itemId)
        // valueOf throws IllegalArgumentException on read if no constant has this name.
        out.writeString(onBoardingStrategy.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SubscriptionConfig) return false

        if (subscriptionLaunchType != other.subscriptionLaunchType) return false
        if (itemId != other.itemId) return false
        return onBoardingStrategy == other.onBoardingStrategy
    }

    override fun hashCode(): Int {
        var result = subscriptionLaunchType.hashCode()
        // A null itemId contributes 0, so two configs that differ only by null versus absent item
        // hash alike.
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + onBoardingStrategy.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionConfig(subscriptionLaunchType=$subscriptionLaunchType, itemId=$itemId, onBoardingStrategy=$onBoardingStrategy)"
    }

    class ConfigCreator : Parcelable.Creator<SubscriptionConfig> {
        override fun createFromParcel(parcel: Parcel): SubscriptionConfig {
            // subscriptionLaunchType is non-null when written, so the first !! holds for parcels
            // written by writeToParcel.
            return SubscriptionConfig(
                parcel.readString()!!,
                parcel.readString(),
                OnBoardingStrategy.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SubscriptionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
