/*
 * Classifies the kind of spam, or NOT_SPAM, and crosses a Parcel as its constant name string.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class SpamType : Parcelable {

    NUISANCE,
    RISK,
    MIXED,
    UNCERTAIN,
    NOT_SPAM;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpamType> {
            // A null string fails the !!, and an unknown name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = SpamType.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SpamType>(size)
        }
    }

}
