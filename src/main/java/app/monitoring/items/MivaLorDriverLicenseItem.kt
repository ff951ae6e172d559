/*
 * Models a monitored driver license: document, category and breach data, an optional country, an
 * optional state and an optional Date (driverLicenseDoe), plus an icon, an optional monitoring id
 * and a skippedValidation flag. The document, breach, icon and id are also passed to the
 * CardUpdateEvent constructor. writeToParcel and createFromParcel must list the fields in the same
 * order, because the parcel holds values back to back with no labels.
 */
package app.monitoring.items

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MivaLorDriverLicenseItem(
    val driverLicenseInfo: DocumentInfo,
    val driverLicenseCategoryInfo: CategoryInfo,
    val driverLicenseDocumentBreachInfo: DocumentBreachInfo,
    val driverLicenseCountry: String?,
    val driverLicenseState: String?,
    val driverLicenseDoe: Date?,
    val driverLicenseIcon: Int,
    val driverLicenseMonitoringId: String?,
    val skippedValidation: Boolean
) : CardUpdateEvent(
    driverLicenseInfo,
    driverLicenseDocumentBreachInfo,
    driverLicenseIcon,
    driverLicenseMonitoringId
) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int): Unit {

        driverLicenseInfo.writeToParcel(out, flags)
        driverLicenseCategoryInfo.writeToParcel(out, flags)
        driverLicenseDocumentBreachInfo.writeToParcel(out, flags)
        out.writeString(driverLicenseCountry)
        out.writeString(driverLicenseState)
        // Date is Serializable, and a null Date is written as well; readSerializable then returns
        // null, which the Date? cast accepts.
        out.writeSerializable(driverLicenseDoe)
        out.writeInt(driverLicenseIcon)
        out.writeString(driverLicenseMonitoringId)
        // The flag is written last as 1 or 0 and is read back as true for any nonzero int.
        out.writeInt(if (skippedValidation) 1 else 0)
    }

    class MivaLorDriverLicenseItemCreator : Parcelable.Creator<MivaLorDriverLicenseItem> {
        override fun createFromParcel(parcel: Parcel): MivaLorDriverLicenseItem {
            return MivaLorDriverLicenseItem(
                DocumentInfo.CREATOR.createFromParcel(parcel),
                CategoryInfo.CREATOR.createFromParcel(parcel),
                DocumentBreachInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MivaLorDriverLicenseItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MivaLorDriverLicenseItem> =
            MivaLorDriverLicenseItemCreator()
    }
}
