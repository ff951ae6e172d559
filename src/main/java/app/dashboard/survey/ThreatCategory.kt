/*
 * Threat categories and a DONE constant, written to a Parcel as their name string and restored by
 * name lookup.
 */
package app.dashboard.survey

import android.os.Parcel
import android.os.Parcelable

enum class ThreatCategory : Parcelable {
    CALL_SPAM,
    PASSWORD,
    PERSONAL_ID,
    MALWARE,
    MALICIOUS_LINKS,
    FINANCIAL,
    DONE;
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ThreatCategory> {
        override fun createFromParcel(parcel: Parcel): ThreatCategory {
            // A null or unknown name throws here, so writer and reader need the same constant
            // names.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ThreatCategory?> {
            return arrayOfNulls(size)
        }
    }
}
