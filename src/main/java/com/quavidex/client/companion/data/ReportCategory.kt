/*
 * Carries a report category across a Parcel as an int, a string, then the Text name's own fields;
 * CREATOR reads them back in the same order.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class ReportCategory(
    val id: Int,
    val spamType: String,
    val name: Text
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(spamType)
        name.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportCategory> {
            // Text.CREATOR consumes the two strings that Text.writeToParcel appended; a null
            // spamType string makes the !! throw.
            override fun createFromParcel(source: Parcel) = ReportCategory(
                source.readInt(),
                source.readString()!!,
                Text.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int) = arrayOfNulls<ReportCategory>(
                size
            )
        }
    }
}
