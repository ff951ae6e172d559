package app.notify.model;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is icon, title, intent; createFromParcel must read in exactly the order
 * writeToParcel writes.
 */
public final class NotificationActionParcel extends NotificationActionValue {

	final public static Parcelable.Creator<NotificationActionParcel> CREATOR;
	static {
		  CREATOR = (Parcelable.Creator)new Parcelable.Creator<NotificationActionParcel>() {
				@Override
				final public NotificationActionParcel createFromParcel(final Parcel parcel) {
					final int icon = parcel.readInt();
					final String title = parcel.readString();
					// The class loader is passed so readParcelable can resolve the PendingIntent
					// class when unparcelling.
					final PendingIntent intent = (PendingIntent)parcel.readParcelable(NotificationAction.class.getClassLoader());
					return new NotificationActionParcel(icon, intent, title);
				}

				@Override
				final public NotificationActionParcel[] newArray(final int n) {
					return new NotificationActionParcel[n];
				}
			};
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int n) {
		parcel.writeInt(icon);
		parcel.writeString(title);
		parcel.writeParcelable(intent, n);
	}

	public NotificationActionParcel(final int n, final PendingIntent pendingIntent, final String s) {
		super(n, pendingIntent, s);
	}

}
