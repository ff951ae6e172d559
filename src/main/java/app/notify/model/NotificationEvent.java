package app.notify.model;

/**
 * Pairs a Type2 with a notification; neither is ever null.
 */
public final class NotificationEvent extends NotificationEvent2 {
	public final Type2 type;
	public final NotificationModel description;

	public NotificationEvent(final Type2 type, final NotificationModel description) {
		if (type == null) {
			throw new NullPointerException("Null type");
		}
		this.type = type;
		// A null description throws after type is stored; the exception discards the half-built
		// object.
		if (description != null) {
			this.description = description;
			return;
		}
		throw new NullPointerException("Null description");
	}

	@Override
	public final NotificationModel getNotification() {
		return description;
	}

	@Override
	public final Type2 getType() {
		return type;
	}

	@Override
	public final boolean equals(final Object o) {
		boolean b = true;
		if (o == this) {
			return b;
		}
		if (o instanceof NotificationEvent2) {
			final NotificationEvent2 notificationComparatorModel = (NotificationEvent2)o;
			if (!type.equals(notificationComparatorModel.getType())) {
				return false;
			}
			if (!description.equals(notificationComparatorModel.getNotification())) {
				return false;
			}
			return b;
		}
		return false;
	}

	/**
	 * Folds type, then description, as h * 1000003 ^ next from seed 0xF4243, matching the fields
	 * equals compares.
	 */
	@Override
	public final int hashCode() {
		final int hashCode = type.hashCode();
		final int hashCode2 = description.hashCode();
		return (hashCode ^ 0xF4243) * 1000003 ^ hashCode2;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("NotificationEvent{type=");
		sb.append(type);
		sb.append(", description=");
		sb.append(description);
		sb.append("}");
		return sb.toString();
	}
}
