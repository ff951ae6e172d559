/*
 * Holds a breach flag, a count and a last-breach time string, written to a Parcel as int, int,
 * string and read back in that exact order by the nested creator.
 */
package app.monitoring.items

import android.os.Parcel
import android.os.Parcelable

data class DocumentBreachInfo(
    val isBreached: Boolean = false,
    val breachCount: Int = 0,
    val breachLastTime: String? = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // The flag is stored as 1 or 0; on reading, any nonzero int counts as true.
        out.writeInt(if (isBreached) 1 else 0)
        out.writeInt(breachCount)
        out.writeString(breachLastTime)
    }

    class DocumentBreachInfoCreator : Parcelable.Creator<DocumentBreachInfo> {
        override fun createFromParcel(parcel: Parcel): DocumentBreachInfo {
            return DocumentBreachInfo(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DocumentBreachInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentBreachInfo> = DocumentBreachInfoCreator()
    }
}
