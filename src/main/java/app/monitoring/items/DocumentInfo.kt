/*
 * Carries a document id, value and name as three strings, written and read in the order id, value,
 * name, so each creator call consumes exactly what writeToParcel produced.
 */
package app.monitoring.items

import android.os.Parcel
import android.os.Parcelable

data class DocumentInfo(
    val documentId: String,
    val itemValue: String,
    val itemName: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeString(documentId)
        out.writeString(itemValue)
        out.writeString(itemName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentInfo> = DocumentInfoCreator()
    }

    class DocumentInfoCreator : Parcelable.Creator<DocumentInfo> {
        override fun createFromParcel(parcel: Parcel): DocumentInfo {
            return DocumentInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DocumentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
