/*
 * Pairs a string with a language tag and parcels them as two strings; ReportCategory embeds this
 * layout directly, so changing it changes ReportCategory's wire order too.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class Text(
    val text: String,
    val languageTag: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(languageTag)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Text> {
            // Both reads use !!, so a null field fails.
            override fun createFromParcel(source: Parcel) =
                Text(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Text>(
                size
            )
        }
    }
}
