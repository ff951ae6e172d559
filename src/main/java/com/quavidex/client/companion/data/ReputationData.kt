/*
 * Bundles a spam score, a spam type and a top category into one Parcel record by delegating to
 * each enum's own name-based writer, then appending the category int.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class ReputationData(
    val spamScore: SpamScore,
    val spamType: SpamType,
    val topSpamCategory: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        spamScore.writeToParcel(out, flags)
        spamType.writeToParcel(out, flags)
        out.writeInt(topSpamCategory)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReputationData> {
            // Reads in write order: the SpamScore string, the SpamType string, then the int;
            // either enum CREATOR throws if its name is unknown.
            override fun createFromParcel(parcel: Parcel) = ReputationData(
                SpamScore.CREATOR.createFromParcel(parcel),
                SpamType.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ReputationData>(size)
        }
    }

}
