package app.scan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * Represents a threat file found on the device.
 *
 * @property absolutePath The absolute path to the file.
 * @property packageName The package name of the app this file belongs to (if applicable).
 * @property infectionName The name of the threat/malware.
 * @property isPua Whether this is a potentially unwanted application.
 * @property isInstalled Whether the app is currently installed.
 * @property size The file size.
 * @property fileName The file name.
 * @property id The identifier of the entry.
 */
public data class ThreatFileInfo(
    @field:SerializedName("absolutePath")
    val absolutePath: String,
    @field:SerializedName("packageName")
    val packageName: String?,
    @field:SerializedName("infectionName")
    val infectionName: String,
    @field:SerializedName("isPua")
    val isPua: Boolean,
    @field:SerializedName("isInstalled")
    val isInstalled: Boolean,
    @field:SerializedName("size")
    val size: Long,
    @field:SerializedName("fileName")
    val fileName: String?,
    @field:SerializedName("id")
    val id: Long = 0,
) : Parcelable {
    /**
     * Checks if the file exists on disk.
     *
     * @return `true` if the file exists at [absolutePath], `false` otherwise.
     */
    public fun existsOnDisk(): Boolean = File(absolutePath).exists()

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order must match createFromParcel exactly. A Parcel has no field names, so
        // swapping two writes misassigns values or shifts every later read.
        dest.writeString(absolutePath)
        dest.writeString(packageName)
        dest.writeString(infectionName)
        // Booleans travel as Int 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isPua) 1 else 0)
        dest.writeInt(if (isInstalled) 1 else 0)
        dest.writeLong(size)
        dest.writeString(fileName)
        // id is written even when it is the default 0, so readers always consume it.
        dest.writeLong(id)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ThreatFileInfo> =
            object : Parcelable.Creator<ThreatFileInfo> {
                override fun createFromParcel(source: Parcel): ThreatFileInfo =
                    ThreatFileInfo(
                        absolutePath = source.readString()!!,
                        packageName = source.readString(),
                        infectionName = source.readString()!!,
                        isPua = source.readInt() != 0,
                        isInstalled = source.readInt() != 0,
                        size = source.readLong(),
                        fileName = source.readString(),
                        id = source.readLong(),
                    )

                override fun newArray(size: Int): Array<ThreatFileInfo?> = arrayOfNulls(size)
            }
    }
}
