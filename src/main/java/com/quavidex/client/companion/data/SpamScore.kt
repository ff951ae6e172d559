/*
 * Seven-step spam likelihood scale, from HIGH_NOT_SPAM through NEUTRAL to HIGH, parcelled by
 * constant name rather than ordinal.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class SpamScore : Parcelable {

    HIGH_NOT_SPAM,
    MEDIUM_NOT_SPAM,
    LOW_NOT_SPAM,
    NEUTRAL,
    LOW,
    MEDIUM,
    HIGH;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpamScore> {
            // valueOf throws IllegalArgumentException for a name not listed here, so renamed
            // constants break reading.
            override fun createFromParcel(parcel: Parcel) = SpamScore.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SpamScore>(size)
        }
    }

}
