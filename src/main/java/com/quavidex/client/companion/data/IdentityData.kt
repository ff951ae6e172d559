/*
 * Holds caller identity and location text for parceling: five strings and then a flag stored as an
 * int, written and read in the same fixed order.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class IdentityData(val displayName: String,
                        val cityName: String,
                        val stateId: String,
                        val countryName: String,
                        val displayLocation: String,
                        val isIdentified: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(cityName)
        parcel.writeString(stateId)
        parcel.writeString(countryName)
        parcel.writeString(displayLocation)
        // True becomes 1 and false becomes 0, and reading maps any nonzero int to true.
        parcel.writeInt(if (isIdentified) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentityData> {
        override fun createFromParcel(parcel: Parcel): IdentityData {
            // Each string read is asserted non-null, which holds because all five fields are
            // non-null Strings written in declaration order.
            return IdentityData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<IdentityData?> {
            return arrayOfNulls(size)
        }
    }
}
