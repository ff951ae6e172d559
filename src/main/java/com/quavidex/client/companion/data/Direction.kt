/*
 * Marks a call as incoming or outgoing and parcels the value as its constant name.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class Direction : Parcelable {
    INCOMING,
    OUTGOING;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<Direction> {
        override fun createFromParcel(parcel: Parcel): Direction {
            // Reverses writeToParcel; a string that names neither constant throws
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Direction?> {
            return arrayOfNulls(size)
        }
    }
}
