/*
 * Message metadata read from JSON through Gson's serialized field names and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order: three strings, a millisecond timestamp, then the viewed flag.
 */
package app.errors2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.Instant

data class SmsMessage(
    @SerializedName("inspection_id")
    val inspectionId: String,
    @SerializedName("origin")
    val origin: String?,
    @SerializedName("sender")
    val sender: String?,
    @SerializedName("timeStamp")
    val timeStamp: Instant,
    @SerializedName("viewed")
    val viewed: Boolean
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "cancel(getProgressForWorkSpecId=$inspectionId, cancel=$origin, getIdprot=$sender, setY=$timeStamp, casWaiters=$viewed)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(inspectionId)
            writeString(origin)
            writeString(sender)
            // Epoch milliseconds drop any finer precision, so a round trip keeps the time only to
            // the millisecond.
            writeLong(timeStamp.toEpochMilli())
            writeBoolean(viewed)
        }
    }
    companion object CREATOR : Parcelable.Creator<SmsMessage> {
        override fun createFromParcel(parcel: Parcel): SmsMessage {
            // A null string read from the parcel comes back as an empty string, so origin and
            // sender are never null after a round trip.
            val inspectionId = parcel.readString()?:""
            val origin = parcel.readString()?:""
            val sender = parcel.readString()?:""
            val timeStamp =  Instant.ofEpochMilli(parcel.readLong())
            val viewed = parcel.readBoolean()
            return SmsMessage(inspectionId,origin,sender,timeStamp,viewed)
        }

        override fun newArray(size: Int): Array<SmsMessage?> {
            return arrayOfNulls(size)
        }
    }
}
