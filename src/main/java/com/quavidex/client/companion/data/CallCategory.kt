/*
 * Describes a call category as a Parcelable made of description and display text, a CallCategoryId
 * and a Status, with each nested type writing itself into the same parcel in field order.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class CallCategory(
    val description: String,
    val id: CallCategoryId,
    val display: String,
    val status: Status
) : Parcelable {
    /**
     * Reads description, id, display and status in the order writeToParcel writes them, and the !!
     * makes a null string fail with NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        CallCategoryId.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        Status.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        id.writeToParcel(parcel, flags)
        parcel.writeString(display)
        status.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallCategory> {
        override fun createFromParcel(parcel: Parcel): CallCategory {
            return CallCategory(parcel)
        }

        override fun newArray(size: Int): Array<CallCategory?> {
            return arrayOfNulls(size)
        }
    }
}
