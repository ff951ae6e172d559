/*
 * Bundles one report about a phone number for parceling, writing its fields in order and nesting
 * PhoneNumber and Text as inline streams.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class Report(val categoryId: Int,
                  val id: String,
                  val phoneNumber: PhoneNumber,
                  val timestamp: String,
                  val comment: Text
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(id)
        // PhoneNumber and Text write straight into the same parcel, so createFromParcel must call
        // their CREATORs at exactly these positions to stay aligned.
        phoneNumber.writeToParcel(parcel, flags)
        parcel.writeString(timestamp)
        comment.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Report> {
        override fun createFromParcel(parcel: Parcel): Report {
            return Report(
                parcel.readInt(),
                parcel.readString()!!,
                PhoneNumber.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                Text.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Report?> {
            return arrayOfNulls(size)
        }
    }
}
