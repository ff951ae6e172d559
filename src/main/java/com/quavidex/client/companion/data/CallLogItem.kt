/*
 * Models one call log entry: a caller number, a UTC timestamp held in a Long, event, reputation
 * and identity data, plus a function that answers whether the number is allow-listed. equals and
 * hashCode are written by hand over the six data fields. The parcel code writes every field,
 * including the function as a Serializable, in the order the private constructor reads them.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CallLogItem(
    val id: String,
    val phone: PhoneNumber,
    val utcTimeStamp: Long,
    val event: EventData,
    val reputation: ReputationData,
    val identity: IdentityData,
    val isAllowListed: () -> Boolean
) : Parcelable {
    /**
     * Reads fields in writeToParcel order, with the function read last; the unchecked cast back to
     * () -> Boolean succeeds only if a serialized function was written there.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        PhoneNumber.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        EventData.CREATOR.createFromParcel(parcel),
        ReputationData.CREATOR.createFromParcel(parcel),
        IdentityData.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as () -> Boolean
    )

    // isAllowListed is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CallLogItem

        if (id != other.id) return false
        if (phone != other.phone) return false
        if (utcTimeStamp != other.utcTimeStamp) return false
        if (event != other.event) return false
        if (reputation != other.reputation) return false
        if (identity != other.identity) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same six fields that equals compares, using the usual 31 multiplier, so any
        // two items that are equal also hash equally.
        var result = id.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + utcTimeStamp.hashCode()
        result = 31 * result + event.hashCode()
        result = 31 * result + reputation.hashCode()
        result = 31 * result + identity.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        phone.writeToParcel(parcel, flags)
        parcel.writeLong(utcTimeStamp)
        event.writeToParcel(parcel, flags)
        reputation.writeToParcel(parcel, flags)
        identity.writeToParcel(parcel, flags)
        // Casting to Serializable requires the function object to implement Serializable;
        // otherwise the call throws ClassCastException before anything is written for this field.
        parcel.writeSerializable(isAllowListed as Serializable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallLogItem> {
        override fun createFromParcel(parcel: Parcel): CallLogItem {
            return CallLogItem(parcel)
        }

        override fun newArray(size: Int): Array<CallLogItem?> {
            return arrayOfNulls(size)
        }
    }
}
