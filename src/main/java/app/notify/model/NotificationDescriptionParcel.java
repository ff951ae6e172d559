package app.notify.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Nullable fields are written as a marker int, 0 for present and 1 for null, with the value
 * following only when present. Fields must be read in exactly the order writeToParcel writes them,
 * or every later read is shifted.
 */
public final class NotificationDescriptionParcel extends NotificationDescriptionValue {

	public static final Parcelable.Creator<NotificationDescriptionParcel> CREATOR;
	static {
		CREATOR = (Parcelable.Creator)new Parcelable.Creator<NotificationDescriptionParcel>() {
			@Override
			final public NotificationDescriptionParcel createFromParcel(final Parcel parcel) {
				// Marker 0 means groupSummary is present; its value follows as 1 for true and 0
				// for false.
				final boolean b2 = parcel.readInt() == 0;
				Boolean b3;
				if (b2) {
					b3 = (parcel.readInt() == 1);
				} else {
					b3 = null;
				}

				final String s = parcel.readString();
				final int int1 = parcel.readInt();
				// largeIcon, both intents and the channel go through writeParcelable, which
				// records null itself, so they carry no marker.
				final Bitmap bitmap = (Bitmap)parcel.readParcelable(NotificationModel.class.getClassLoader());
				String string;
				final boolean b4 = parcel.readInt() == 0;
				if (b4) {
					string = parcel.readString();
				} else {
					string = null;
				}
				String string2;
				final boolean b5 = parcel.readInt() == 0;
				if (b5) {
					string2 = parcel.readString();
				} else {
					string2 = null;
				}
				final int int2 = parcel.readInt();
				final PendingIntent pendingIntent  = (PendingIntent)parcel.readParcelable(NotificationModel.class.getClassLoader());
				final PendingIntent pendingIntent2 = (PendingIntent)parcel.readParcelable(NotificationModel.class.getClassLoader());
				final int int3 = parcel.readInt();
				final boolean onGoing = (parcel.readInt() == 1);
				final int int4 = parcel.readInt();
				final NotificationChannel2 channel = (NotificationChannel2)parcel.readParcelable(NotificationModel.class.getClassLoader());
				// The actions list is read with the NotificationModel class loader so its
				// NotificationAction elements can be recreated.
				final ArrayList list = parcel.readArrayList(NotificationModel.class.getClassLoader());
				final int int5 = parcel.readInt();
				Boolean b6;
				final boolean b7 = parcel.readInt() == 0;
				if (b7) {
					b6 = (parcel.readInt() == 1);
				} else {
					b6 = null;
				}
				String string3;
				final boolean b8 = parcel.readInt() == 0;
				if (b8) {
					string3 = parcel.readString();
				} else {
					string3 = null;
				}
				int int6 = parcel.readInt();
				// muted is read inline as the last argument; Java evaluates arguments left to
				// right, so it is still read after visibility.
				final NotificationDescriptionParcel notificationModelParcel = new NotificationDescriptionParcel(
																																								b3,
																																								s,
																																								int1,
																																								bitmap,
																																								string,
																																								string2,
																																								int2,
																																								pendingIntent,
																																								pendingIntent2,
																																								int3,
																																								onGoing,
																																								int4,
																																								channel,
																																								list,
																																								int5,
																																								b6,
																																								string3,
																																								int6,
																																								parcel.readInt() == 1);
				return notificationModelParcel;
			}

			@Override
			public NotificationDescriptionParcel[] newArray(final int n) {
				return new NotificationDescriptionParcel[n];
			}
		};
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the same order createFromParcel reads them, using the marker rule for
	 * groupSummary, title, text, indeterminateProgress and groupId.
	 */
	@Override
	public final void writeToParcel(final Parcel parcel, final int flags) {
		final Boolean groupSummary = this.groupSummary;
		final boolean isNull = groupSummary == null;
		if (isNull) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
			// The Boolean is unboxed only after the null check, so a null value never reaches this
			// line.
			final boolean b2 = groupSummary;
			parcel.writeInt(b2 ? 1 : 0);
		}

		final String id = this.id;
		parcel.writeString(id);

		final int icon = this.icon;
		parcel.writeInt(icon);

		final Bitmap largeIcon = this.largeIcon;
		parcel.writeParcelable((Parcelable)largeIcon, flags);

		final String title = this.title;
		final boolean b4 = title == null;
		if (b4) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
			final String s2 = title;
			parcel.writeString(s2);
		}

		final String text = this.text;
		final boolean b5 = text == null;
		if (b5) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
			final String s3 = text;
			parcel.writeString(s3);
		}

		final int priority = this.priority;
		parcel.writeInt(priority);

		final PendingIntent clickIntent = this.clickIntent;
		parcel.writeParcelable((Parcelable)clickIntent, flags);

		final PendingIntent dismissIntent = this.dismissIntent;
		parcel.writeParcelable((Parcelable)dismissIntent, flags);
		final int timeout = this.timeout;
		parcel.writeInt(timeout);

		final boolean onGoing = this.onGoing;
		parcel.writeInt(onGoing ? 1 : 0);

		final int foregroundServiceBehavior = this.foregroundServiceBehavior;
		parcel.writeInt(foregroundServiceBehavior);

		final NotificationChannel2 channel = this.channel;
		parcel.writeParcelable((Parcelable)channel, flags);

		final List<NotificationAction> actions = this.actions;
		// writeList writes each NotificationAction through writeValue as a Parcelable.
		parcel.writeList((List)actions);

		final int defaults = this.defaults;
		parcel.writeInt(defaults);

		final Boolean indeterminateProgress = this.indeterminateProgress;
		final boolean b6 = indeterminateProgress == null;
		if (b6) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
			final boolean b7 = indeterminateProgress;
			parcel.writeInt(b7 ? 1 : 0);
		}

		final String groupId = this.groupId;
		final boolean b8 = groupId == null;
		if (b8) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
			final String s4 = groupId;
			parcel.writeString(s4);
		}

		final int visibility = this.visibility;
		parcel.writeInt(visibility);

		final boolean muted = this.muted;
		parcel.writeInt(muted ? 1 : 0);
	}

	public NotificationDescriptionParcel(final Boolean b, final String s, final int n, final Bitmap bitmap, final String s2, final String s3, final int n2, final PendingIntent pendingIntent, final PendingIntent pendingIntent2, final int n3, final boolean b2, final int n4, final NotificationChannel2 notificationStyle, final List<NotificationAction> list, final int n5, final Boolean b3, final String s4, final int n6, final boolean b4) {
		super(b, s, n, bitmap, s2, s3, n2, pendingIntent, pendingIntent2, n3, b2, n4, notificationStyle, list, n5, b3, s4, n6, b4);
	}
}
