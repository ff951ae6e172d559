/*
 * Maps protection-type keys to IconState values and carries the map through Gson and Parcel. By
 * default the map has one shown, not-hidden entry for each of the three ProtectionType keys.
 */
package bradarix

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProtectionIconStates(
    // Every protection type starts with a default icon state
    @SerializedName("protectionIconState")
    private val protectionIconState: HashMap<String, IconState> = hashMapOf(
        ProtectionType.BROWSING_PROTECTION.key to IconState(),
        ProtectionType.BANKING_PROTECTION.key to IconState(),
        ProtectionType.SHOPPING_PROTECTION.key to IconState()
    )
) : Parcelable {
    fun getProtectionIconState() = protectionIconState

    override fun toString(): String = "getObbDir(cancel=$protectionIconState)"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the entry count, then each entry's key string followed by its two IconState
     * ints. HashMap iteration order is unspecified, but reading rebuilds the map by key, so order
     * does not matter.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(protectionIconState.size)
        protectionIconState.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProtectionIconStates> {
        override fun createFromParcel(parcel: Parcel): ProtectionIconStates {
            val size = parcel.readInt()
            val protectionIconState = HashMap<String, IconState>(size)
            repeat(size) {
                // A null key makes !! throw a NullPointerException, and a repeated key keeps its
                // last value.
                protectionIconState[parcel.readString()!!] = IconState.CREATOR.createFromParcel(parcel)
            }
            return ProtectionIconStates(protectionIconState)
        }

        override fun newArray(size: Int): Array<ProtectionIconStates?> {
            return arrayOfNulls(size)
        }
    }
}
