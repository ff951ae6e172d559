/*
 * Wraps a phone number and an optional label as a Parcelable, writing the number first and the
 * label second so the private parcel constructor can read them back in that order.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class AllowNumber(
    val phoneNumber: PhoneNumber,
    val label: String?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them, and label may come back null.
     */
    private constructor(parcel: Parcel) : this(
        PhoneNumber.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        phoneNumber.writeToParcel(parcel, flags)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AllowNumber> {
        override fun createFromParcel(parcel: Parcel): AllowNumber {
            return AllowNumber(parcel)
        }

        override fun newArray(size: Int): Array<AllowNumber?> {
            return arrayOfNulls(size)
        }
    }
}
