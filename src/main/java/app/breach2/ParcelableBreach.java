/*
 * Breach that can cross a Parcel: writeToParcel writes each field in a fixed order, and CREATOR
 * reads them back in that same order to rebuild the object through the BreachValue constructor.
 */
package app.breach2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public final class ParcelableBreach extends BreachValue implements Parcelable
{
    public static final Parcelable.Creator<ParcelableBreach> CREATOR = new Parcelable.Creator<ParcelableBreach>()
    {
        @Override
        public ParcelableBreach createFromParcel(Parcel in)
        {
            // Each nullable string is a flag int, 0 followed by the string or 1 alone; any nonzero
            // flag reads as null. The eleven reads must match writeToParcel's order exactly.
            String t2 = (in.readInt() == 0) ? in.readString() : null;
            String c3 = (in.readInt() == 0) ? in.readString() : null;
            String m4 = (in.readInt() == 0) ? in.readString() : null;
            String d5 = (in.readInt() == 0) ? in.readString() : null;
            String l6 = (in.readInt() == 0) ? in.readString() : null;
            String b7 = (in.readInt() == 0) ? in.readString() : null;
            String g8 = (in.readInt() == 0) ? in.readString() : null;
            String p9 = (in.readInt() == 0) ? in.readString() : null;
            // The Date is serialized with no flag; a null here would make the constructor throw,
            // but writeToParcel never writes null because BreachValue rejects it.
            Date pd10 = (Date) in.readSerializable();
            String nm11 = (in.readInt() == 0) ? in.readString() : null;
            // The list is read with Breach's class loader; a null list would also make the
            // constructor throw.
            List<String> a12 = in.readArrayList(Breach.class.getClassLoader());
            return new ParcelableBreach(t2, c3, m4, d5, l6, b7, g8, p9, pd10, nm11, a12);
        }

        @Override
        public ParcelableBreach[] newArray(int size)
        {
            return new ParcelableBreach[size];
        }
    };

    public ParcelableBreach(String title, String vendorGuid, String moreInfo, String description, String longDescription, String breachDate, String guid, String publishDateString, Date publishDate, String notificationMessage, List<String> actions) {
        super(title, vendorGuid, moreInfo, description, longDescription, breachDate, guid, publishDateString, publishDate, notificationMessage, actions);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Example: title "A" with a null vendor GUID writes 0, "A", then 1, and the reader
        // restores the same two values.
        if (getTitle() != null) {
            dest.writeInt(0);
            dest.writeString(getTitle());
        } else {
            dest.writeInt(1);
        }
        if (getVendorGuid() != null) {
            dest.writeInt(0);
            dest.writeString(getVendorGuid());
        } else {
            dest.writeInt(1);
        }
        if (getMoreInfo() != null) {
            dest.writeInt(0);
            dest.writeString(getMoreInfo());
        } else {
            dest.writeInt(1);
        }
        if (getDescription() != null) {
            dest.writeInt(0);
            dest.writeString(getDescription());
        } else {
            dest.writeInt(1);
        }
        if (getLongDescription() != null) {
            dest.writeInt(0);
            dest.writeString(getLongDescription());
        } else {
            dest.writeInt(1);
        }
        if (getBreachDate() != null) {
            dest.writeInt(0);
            dest.writeString(getBreachDate());
        } else {
            dest.writeInt(1);
        }
        if (getGuid() != null) {
            dest.writeInt(0);
            dest.writeString(getGuid());
        } else {
            dest.writeInt(1);
        }
        // publishDateString and notificationMessage have no Breach getter, so they are read
        // straight from the inherited fields.
        if (publishDateString != null) {
            dest.writeInt(0);
            dest.writeString(publishDateString);
        } else {
            dest.writeInt(1);
        }
        dest.writeSerializable(getPublishDate());
        if (notificationMessage != null) {
            dest.writeInt(0);
            dest.writeString(notificationMessage);
        } else {
            dest.writeInt(1);
        }
        // The list goes last, matching the read order in createFromParcel.
        dest.writeList(getActions());
    }
}
