/*
 * A scan outcome pairing a file path with a ResultCode. Gson maps it to snake_case keys, and
 * Android Parcels can carry it. The code is parcelled as its enum name string and restored with
 * valueOf. writeToParcel and createFromParcel must therefore keep the same order: path first, then
 * code.
 */
package app.scanning

import android.os.Parcel
import android.os.Parcelable
import app.scan.model.ResultCode
import com.google.gson.annotations.SerializedName

data class ScanResult3(
    @SerializedName("scanned_file_path")
    val scannedFilePath: String,
    @SerializedName("scanning_error")
    val scanningError: ResultCode
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanResult3> = ScanResultCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanResult3) return false
        if (scannedFilePath != other.scannedFilePath) return false
        if (scanningError != other.scanningError) return false
        return true
    }

    override fun hashCode(): Int {
        val result = scannedFilePath.hashCode()
        // Combines the same two fields equals compares, using multiplier 31, so equal results hash
        // alike.
        return 31 * result + scanningError.hashCode()
    }


    override fun toString(): String {
        return "setY(casWaiters=${scannedFilePath}, cancel=${scanningError})"
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(
            scannedFilePath
        )
        // The name string is written instead of the ordinal. Reading it back with valueOf throws
        // if the name matches no ResultCode constant.
        parcel.writeString(
            scanningError.name
        )
    }

    class ScanResultCreator : Parcelable.Creator<ScanResult3> {
        override fun createFromParcel(parcel: Parcel): ScanResult3 {
            // Both reads use !!, so a null string in the parcel throws instead of producing a
            // result.
            return ScanResult3(parcel.readString()!!, ResultCode.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ScanResult3?> {
            return arrayOfNulls(size)
        }
    }
}
