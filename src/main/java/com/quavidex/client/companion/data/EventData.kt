/*
 * Carries one call or text event across a Parcel by writing each field in a fixed order and
 * reading it back in that same order. Nested enum values write themselves straight into the stream
 * with no type header, so the creator calls each type's own CREATOR in matching sequence.
 */
package com.quavidex.client.companion.data

import android.os.Parcel
import android.os.Parcelable

data class EventData constructor(val eventType: EventType,
                                 val direction: Direction,
                                 val termination: Termination,
                                 val durationInSeconds: Int,
                                 val callPrivacy: String,
                                 val dispositionReason: DispositionReason,
                                 val isVerifiedCall: Boolean,
                                 val destination: String,
                                 val disposition: String,
                                 val isExternal: Boolean
) : Parcelable {

    /**
     * The write order here must match the argument order in createFromParcel exactly: swapping two
     * lines shifts every later read, and reading a string at an int slot misparses the rest of the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        eventType.writeToParcel(parcel, flags)
        direction.writeToParcel(parcel, flags)
        termination.writeToParcel(parcel, flags)
        parcel.writeInt(durationInSeconds)
        parcel.writeString(callPrivacy)
        dispositionReason.writeToParcel(parcel, flags)
        // Booleans go as ints, 1 for true and 0 for false, and the reader treats any nonzero value
        // as true.
        parcel.writeInt(if (isVerifiedCall) 1 else 0)
        parcel.writeString(destination)
        parcel.writeString(disposition)
        parcel.writeInt(if (isExternal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventData> {
        override fun createFromParcel(parcel: Parcel): EventData {
            // The non-null assertions on strings hold because writeToParcel only writes the
            // non-null String fields.
            return EventData(
                EventType.CREATOR.createFromParcel(parcel),
                Direction.CREATOR.createFromParcel(parcel),
                Termination.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                DispositionReason.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EventData?> {
            return arrayOfNulls(size)
        }
    }
}
