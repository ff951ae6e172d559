/*
 * Holds one marketing hero card and makes it Parcelable so it can travel through Android parcels.
 * writeToParcel writes the fields in declaration order, and createFromParcel reads them back in
 * that same order. Any added, removed or reordered field must change both methods together.
 */
package app.marketing

import android.os.Parcel
import android.os.Parcelable

data class MarketingHeroCard(
    val id: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val imageId: String?,
    val imageUrl: String?,
    val clickUrl: String?,
    val expirationDate: String?, // Format: "yyyy-MM-dd"
    val basicUserOnly: Boolean,
    val priority: String,
    val disclaimer: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(description)
        out.writeString(imageId)
        out.writeString(imageUrl)
        out.writeString(clickUrl)
        out.writeString(expirationDate)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as
        // non-zero means true.
        out.writeInt(if (basicUserOnly) 1 else 0)
        out.writeString(priority)
        out.writeString(disclaimer)
    }

    /**
     * Returns 0 because the card holds only strings and a boolean, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarketingHeroCard> {
        /**
         * The four leading strings and priority are read with !!, so a parcel holding null in any
         * of those places throws.
         */
        override fun createFromParcel(parcel: Parcel): MarketingHeroCard {
            return MarketingHeroCard(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                description = parcel.readString()!!,
                imageId = parcel.readString(),
                imageUrl = parcel.readString(),
                clickUrl = parcel.readString(),
                expirationDate = parcel.readString(),
                basicUserOnly = parcel.readInt() != 0,
                priority = parcel.readString()!!,
                disclaimer = parcel.readString()
            )
        }

        /**
         * Builds the empty array of the requested size that the Parcelable.Creator contract asks
         * for.
         */
        override fun newArray(size: Int): Array<MarketingHeroCard?> {
            return arrayOfNulls(size)
        }
    }
}
