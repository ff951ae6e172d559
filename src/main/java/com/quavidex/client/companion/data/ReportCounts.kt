/*
 * Sends three report counters through a Parcel as three consecutive ints; since they share one
 * type, swapping the write or read order would go unnoticed and silently mix up total, spam and
 * notSpam.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class ReportCounts(
        val total: Int,
        val spam: Int,
        val notSpam: Int
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(total)
        out.writeInt(spam)
        out.writeInt(notSpam)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportCounts> {
            override fun createFromParcel(parcel: Parcel) = ReportCounts(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ReportCounts?>(size)

        }

    }

}
