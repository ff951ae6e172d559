/*
 * Enumerates kinds of call log entries and parcels each one as its constant name.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class CallLogType : Parcelable {
    NORMAL,
    BLOCKED,
    SPAM,
    SCAM,
    SMART,
    NON_CONTACT,
    CCC_BLOCKED;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallLogType> {
        override fun createFromParcel(parcel: Parcel): CallLogType {
            // valueOf expects a name written by writeToParcel; an unknown name throws
            // IllegalArgumentException, and a null string fails at !!.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CallLogType?> {
            return arrayOfNulls(size)
        }
    }
}
