/*
 * Enumerates call category ids, each tied to a category string, and parcels each one by its
 * constant name.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

enum class CallCategoryId(val category: String) : Parcelable {
    SPAM("Spam"),
    DEBT_COLLECTOR("DebtCollector"),
    POLITICAL("Political"),
    NONPROFIT("Nonprofit"),
    TELEMARKETER("Telemarketer"),
    SURVEY("Survey"),
    FRAUD("Fraud"),
    UNKNOWN("Unknown"),
    PRIVATE("Private");

    /**
     * Writes the constant name, such as DEBT_COLLECTOR, rather than the category string, because
     * createFromParcel looks the value up with valueOf.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallCategoryId> = object : Parcelable.Creator<CallCategoryId> {
            override fun createFromParcel(parcel: Parcel): CallCategoryId {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CallCategoryId?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Matches the category string exactly, so from("DebtCollector") returns DEBT_COLLECTOR; a
         * string with no match, including one that differs only in case, throws
         * NoSuchElementException.
         */
        fun from(id: String) = values().first {
            it.category == id
        }
    }
}
