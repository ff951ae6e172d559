/*
 * Stores a number as a country code and a national part, with an optional hash, and parcels the
 * three strings in that order.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class PhoneNumber(val countryCode: String,
                       val national: String,
                       val privateNumberHash: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(national)
        // writeString accepts null, so an absent hash survives the round trip, and the reader uses
        // a plain readString for it rather than the asserted form.
        parcel.writeString(privateNumberHash)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneNumber> {
        override fun createFromParcel(parcel: Parcel): PhoneNumber {
            return PhoneNumber(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PhoneNumber?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * A private (withheld) number carries only the hash of its digits.
 */
fun PhoneNumber.isPrivateNumber(): Boolean = !privateNumberHash.isNullOrEmpty()
