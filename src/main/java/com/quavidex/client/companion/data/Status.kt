/*
 * Three statuses, ALLOW, BLOCK and VOICEMAIL, sent through a Parcel as the constant's name string.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class Status : Parcelable {

    ALLOW,
    BLOCK,
    VOICEMAIL;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Status> {
            // Reverses writeToParcel by name; valueOf throws if the sender wrote a constant this
            // enum lacks.
            override fun createFromParcel(parcel: Parcel) = Status.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Status>(size)
        }
    }
}
