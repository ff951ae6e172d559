/*
 * Enumerates disposition reasons and parcels each by its constant name; beyond the call
 * categories, it adds WHITELIST, BLACKLIST and NON_CONTACT.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class DispositionReason : Parcelable {
    FRAUD,
    UNKNOWN,
    PRIVATE,
    DEBT_COLLECTOR,
    TELEMARKETER,
    SURVEY,
    POLITICAL,
    NON_PROFIT,
    SPAM,
    WHITELIST,
    BLACKLIST,
    NON_CONTACT;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DispositionReason> {
        override fun createFromParcel(parcel: Parcel): DispositionReason {
            // Names differ from CallCategoryId's: NON_PROFIT here versus NONPROFIT there, so
            // converting between the two by name throws for that constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DispositionReason?> {
            return arrayOfNulls(size)
        }
    }
}
