/*
 * Combines a document, its category, breach state, an icon resource and an optional monitoring id
 * into one parcelable monitored item. The document, breach info, icon and id are also handed to
 * the CardUpdateEvent constructor, while the category is kept only here. writeToParcel delegates
 * to each nested type in turn, and the creator reads them back in the same sequence.
 */
package app.monitoring.items

import android.os.Parcel
import android.os.Parcelable
import com.att.mobilesecurity.R

data class MivaLorBaseMonitoredItem(
    val itemInfo: DocumentInfo,
    val itemCategoryInfo: CategoryInfo,
    val itemDocumentBreachInfo: DocumentBreachInfo = DocumentBreachInfo(),
    val itemIcon: Int = R.drawable.ic_cross_outlined,
    val itemMonitoringId: String? = null,
) : CardUpdateEvent(
    itemInfo,
    itemDocumentBreachInfo,
    itemIcon,
    itemMonitoringId
) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // The resulting layout is three document strings, two category strings, then breach int,
        // int and string, then the icon int and the id string. Reordering any write needs the same
        // change in createFromParcel.
        itemInfo.writeToParcel(out, flags)
        itemCategoryInfo.writeToParcel(out, flags)
        itemDocumentBreachInfo.writeToParcel(out, flags)
        out.writeInt(itemIcon)
        out.writeString(itemMonitoringId)
    }

    class MivaLorBaseMonitoredItemCreator : Parcelable.Creator<MivaLorBaseMonitoredItem> {
        override fun createFromParcel(parcel: Parcel): MivaLorBaseMonitoredItem {
            return MivaLorBaseMonitoredItem(
                DocumentInfo.CREATOR.createFromParcel(parcel),
                CategoryInfo.CREATOR.createFromParcel(parcel),
                DocumentBreachInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MivaLorBaseMonitoredItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MivaLorBaseMonitoredItem> =
            MivaLorBaseMonitoredItemCreator()
    }
}
