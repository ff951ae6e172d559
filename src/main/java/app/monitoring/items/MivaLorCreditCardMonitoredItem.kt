/*
 * Models a monitored credit card: document, category and breach data plus holder name, expiry
 * pair, security code, pin, icon and an optional monitoring id. The document, breach, icon and id
 * values also go to the CardUpdateEvent constructor. writeToParcel appends the nested types first
 * and then each of its own fields. The creator reads them back in the same order, so both lists
 * must change together.
 */
package app.monitoring.items

import android.os.Parcel
import android.os.Parcelable

data class MivaLorCreditCardMonitoredItem(
    val creditCardInfo: DocumentInfo,
    val creditCardCategoryInfo: CategoryInfo,
    val creditCardDocumentBreachInfo: DocumentBreachInfo,
    val creditCardHolderName: String,
    val expiredDate: Pair<String, String>,
    val securityCode: String,
    val pin: String,
    val creditCardIcon: Int,
    val ccMonitoringId: String?,
) : CardUpdateEvent(
    creditCardInfo,
    creditCardDocumentBreachInfo,
    creditCardIcon,
    ccMonitoringId
) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        creditCardInfo.writeToParcel(out, flags)
        creditCardCategoryInfo.writeToParcel(out, flags)
        creditCardDocumentBreachInfo.writeToParcel(out, flags)
        out.writeString(creditCardHolderName)
        // kotlin.Pair implements Serializable, so the two-string expiry is stored through Java
        // serialization rather than as two writeString calls.
        out.writeSerializable(expiredDate)
        out.writeString(securityCode)
        out.writeString(pin)
        out.writeInt(creditCardIcon)
        out.writeString(ccMonitoringId)
    }

    class MivaLorCreditCardMonitoredItemCreator : Parcelable.Creator<MivaLorCreditCardMonitoredItem> {
        /**
         * readSerializable returns a plain Serializable, and the cast to Pair<String, String>
         * cannot check the type arguments, hence the suppression.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MivaLorCreditCardMonitoredItem {
            return MivaLorCreditCardMonitoredItem(
                DocumentInfo.CREATOR.createFromParcel(parcel),
                CategoryInfo.CREATOR.createFromParcel(parcel),
                DocumentBreachInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readSerializable() as Pair<String, String>,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MivaLorCreditCardMonitoredItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MivaLorCreditCardMonitoredItem> =
            MivaLorCreditCardMonitoredItemCreator()
    }
}
