/*
 * Enumerates seven termination outcomes, from BUSY to MANUAL_BLOCKED, written to a Parcel as name
 * strings and rebuilt with valueOf.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class Termination : Parcelable {

    BUSY,
    NOT_REACHABLE,
    NO_ANSWER,
    DISCONNECTED,
    FORWARDED,
    AUTO_BLOCKED,
    MANUAL_BLOCKED;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Termination> {
            // Decoding is by name rather than ordinal, so reordering constants is harmless but
            // renaming one breaks it.
            override fun createFromParcel(parcel: Parcel) = Termination.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Termination>(size)
        }
    }
}
