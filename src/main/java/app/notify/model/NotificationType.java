/*
 * Makes the channel description parcelable. writeToParcel flattens the fields inherited from
 * NotificationChannelValue, and CREATOR's createFromParcel builds a new instance by reading them
 * back, so the two must change together.
 */
package app.notify.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcelable channel description that NotificationChannel2.Builder.build() makes. Fields are
 * written and read in declaration order: channelId, name, description, importance, showBadge.
 */
public final class NotificationType extends NotificationChannelValue {

	public static final Parcelable.Creator<NotificationType> CREATOR = new Parcelable.Creator<NotificationType>() {
		@Override
		public NotificationType createFromParcel(final Parcel parcel) {
			final String channelId = parcel.readString();
			final String name = parcel.readString();
			final String description = parcel.readString();
			final int importance = parcel.readInt();
			// showBadge is carried as an int. On reading, only 1 gives true; any other value, not
			// just 0, gives false.
			final boolean showBadge = parcel.readInt() == 1;
			return new NotificationType(channelId, name, description, importance, showBadge);
		}

		@Override
		public NotificationType[] newArray(final int n) {
			// Returns an array of n nulls, as the Parcelable contract expects.
			return new NotificationType[n];
		}
	};

	public NotificationType(final String channelId, final String name, final String description, final int importance, final boolean showBadge) {
		super(channelId, name, description, importance, showBadge);
	}

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int flags) {
		parcel.writeString(channelId);
		parcel.writeString(name);
		parcel.writeString(description);
		parcel.writeInt(importance);
		parcel.writeInt(showBadge ? 1 : 0);
	}
}
