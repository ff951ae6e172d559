package app.notify.model;

import android.app.PendingIntent;

public abstract class NotificationActionValue extends NotificationAction {
	public final int icon;
	public final String title;
	public final PendingIntent intent;

	/**
	 * Title and intent must not be null; a null throws NullPointerException naming the field. Icon
	 * accepts any int, including 0.
	 */
	public NotificationActionValue(final int icon, final PendingIntent intent, final String title) {
		this.icon = icon;
		if (title == null) {
			throw new NullPointerException("Null title");
		}
		this.title = title;
		if (intent == null) {
			throw new NullPointerException("Null intent");
		}
		this.intent = intent;
	}

	@Override
	public final int getIcon() {
		return icon;
	}

	@Override
	public final PendingIntent getIntent() {
		return intent;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	/**
	 * Compares with any NotificationAction through its getters, so it equals another
	 * implementation holding the same icon, title and intent.
	 */
	@Override
	public final boolean equals(final Object o) {
		boolean b = true;
		if (o == this) {
			return b;
		}
		if (o instanceof NotificationAction) {
			final NotificationAction notificationAction = (NotificationAction)o;
			if (icon != notificationAction.getIcon()) {
				return false;
			}
			if (!title.equals(notificationAction.getTitle())) {
				return false;
			}
			if (!intent.equals(notificationAction.getIntent())) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Folds icon, title and intent as h * 1000003 ^ next, starting from 0xF4243; it uses the same
	 * fields equals compares.
	 */
	@Override
	public final int hashCode() {
		final int icon = this.icon;
		final int hashCode = title.hashCode();
		final int hashCode2 = intent.hashCode();
		final int n = ((icon ^ 0xF4243) * 1000003 ^ hashCode) * 1000003;
		return hashCode2 ^ n;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("NotificationAction{icon=");
		sb.append(icon);
		sb.append(", title=");
		sb.append(title);
		sb.append(", intent=");
		sb.append(intent);
		sb.append("}");
		return sb.toString();
	}
}
