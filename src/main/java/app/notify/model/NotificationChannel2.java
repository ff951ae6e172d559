package app.notify.model;

import android.os.Parcelable;

public abstract class NotificationChannel2 implements Parcelable {

	public abstract String getChannelId();

	public abstract String getName();

	public abstract String getDescription();

	public abstract int getImportance();

	public abstract boolean isShowBadge();

	/**
	 * Presets importance 3 and showBadge true and marks both as set, so build() then needs only
	 * channelId, name and description.
	 */
	public static NotificationChannelValue.Builder builder() {
		final NotificationChannelValue.Builder builder = new NotificationChannelValue.Builder();
		builder.setImportance(3);
		builder.showBadge = true;
		builder.flags |= 0x2;
		return builder;
	}

	/**
	 * build() casts this to NotificationChannelValue.Builder, so any other subclass throws
	 * ClassCastException.
	 */
	public static abstract class Builder {

		public final NotificationType build() {
			final String channelId;
			final String name;
			final String description;
			final NotificationChannelValue.Builder builder = (NotificationChannelValue.Builder)this;
			// 0b0011 means importance (0x1) and showBadge (0x2) are both marked set. If anything
			// is missing, the exception lists every missing name, e.g. " name description".
			if (builder.flags == (byte)0b0011) {
				if ((channelId = builder.channelId) != null) {
					if ((name = builder.name) != null) {
						if ((description = builder.description) != null) {
							return new NotificationType(channelId, name, description, builder.importance, builder.showBadge);
						}
					}
				}
			}
			final StringBuilder sb = new StringBuilder();
			if (builder.channelId == null) {
				sb.append(" channelId");
			}
			if (builder.name == null) {
				sb.append(" name");
			}
			if (builder.description == null) {
				sb.append(" description");
			}
			if ((builder.flags & 0x1) == (byte)0) {
				sb.append(" importance");
			}
			if ((builder.flags & 0x2) == (byte)0) {
				sb.append(" showBadge");
			}
			throw new IllegalStateException("Missing required properties:" + sb);
		}
	}
}
