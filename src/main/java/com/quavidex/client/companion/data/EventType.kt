/*
 * Marks an event as a call or a text, and parcels it as its constant name.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class EventType : Parcelable {
    CALL, TEXT;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventType> {
        override fun createFromParcel(parcel: Parcel): EventType {
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            return EventType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EventType?> {
            return arrayOfNulls(size)
        }
    }
}
