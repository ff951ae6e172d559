/*
 * A parcelable pair of icon flags, shown and not hidden by default, written as two bytes. CREATOR
 * reads them back in the same order, so writeToParcel and createFromParcel must change together.
 */
package app.ralvevex.permission

import android.os.Parcel
import android.os.Parcelable

data class ZalraRixIconData(
    val showIcon: Boolean = true,
    val temporarilyHidden: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByte((if (showIcon) 1 else 0).toByte())
        out.writeByte((if (temporarilyHidden) 1 else 0).toByte())
    }
    class ZalraRixIconDataCreator : Parcelable.Creator<ZalraRixIconData> {
        override fun createFromParcel(source: Parcel): ZalraRixIconData {
            return ZalraRixIconData(
                source.readByte() != 0.toByte(),
                source.readByte() != 0.toByte()
            )
        }
        override fun newArray(size: Int): Array<ZalraRixIconData?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ZalraRixIconDataCreator()
    }
}
