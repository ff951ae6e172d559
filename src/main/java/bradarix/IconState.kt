/*
 * Holds whether an icon is shown and whether it is temporarily hidden. By default it is shown and
 * not hidden, and both flags are serialized through Gson and Parcel.
 */
package bradarix

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IconState(
    @SerializedName("showIcon")
    val showIcon: Boolean = true,

    @SerializedName("temporarilyHidden")
    private val temporarilyHidden: Boolean = false
) : Parcelable {
    fun isTemporarilyHidden() = temporarilyHidden

    override fun toString(): String =
        "SocialMediaMonitoringAlertTypeSelf(casWaiters=$showIcon, getIdprot=$temporarilyHidden)"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Boolean is written as an Int, 1 for true and 0 for false, with showIcon first.
     * createFromParcel reads them back in that order and treats any nonzero value as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showIcon) 1 else 0)
        parcel.writeInt(if (temporarilyHidden) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<IconState> {
        override fun createFromParcel(parcel: Parcel): IconState {
            return IconState(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<IconState?> {
            return arrayOfNulls(size)
        }
    }
}
