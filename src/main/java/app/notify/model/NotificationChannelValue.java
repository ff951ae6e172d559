package app.notify.model;


/**
 * Immutable channel description; channelId, name and description are never null after
 * construction.
 */
public abstract class NotificationChannelValue extends NotificationChannel2 {
	public final String channelId;
	public final String description;
	public final int importance;
	public final String name;
	public final boolean showBadge;

	public NotificationChannelValue(final String channelId, final String name, final String description, final int importance, final boolean showBadge) {
		if (channelId == null) {
			throw new NullPointerException("Null channelId");
		}
		this.channelId = channelId;
		if (name == null) {
			throw new NullPointerException("Null name");
		}
		this.name = name;
		if (description == null) {
			throw new NullPointerException("Null description");
		}
		this.description = description;
		this.importance = importance;
		this.showBadge = showBadge;
	}

	@Override
	public final String getChannelId() {
		return channelId;
	}

	@Override
	public final String getDescription() {
		return description;
	}

	@Override
	public final int getImportance() {
		return importance;
	}

	@Override
	public final String getName() {
		return name;
	}

	/**
	 * Compares with any NotificationChannel2 through its getters; all five fields must match.
	 */
	@Override
	public final boolean equals(final Object o) {
		boolean b = true;
		if (o == this) {
			return b;
		}
		if (o instanceof NotificationChannel2) {
			final NotificationChannel2 notificationStyle = (NotificationChannel2)o;
			if (channelId.equals(notificationStyle.getChannelId())) {
				if (!name.equals(notificationStyle.getName())) {
					return false;
				}
				if (!description.equals(notificationStyle.getDescription())) {
					return false;
				}
				if (importance != notificationStyle.getImportance()) {
					return false;
				}
				final boolean showBadge = this.showBadge;
				final boolean showBadge2 = notificationStyle.isShowBadge();
				// !showBadge == showBadge2 is true only when the two flags differ.
				if (!showBadge == showBadge2) {
					return false;
				}
				return b;
			}
			return false;
		}
		return false;
	}

	@Override
	public final boolean isShowBadge() {
		return showBadge;
	}

	/**
	 * Booleans hash to 1231 or 1237 as Boolean.hashCode does; fields are folded as h * 1000003 ^
	 * next from seed 0xF4243, in the order equals compares them.
	 */
	@Override
	public final int hashCode() {
		final int hashCode = channelId.hashCode();
		final int hashCode2 = name.hashCode();
		final int hashCode3 = description.hashCode();
		final int importance = this.importance;
		int showBadge;
		int n;
		if (this.showBadge) {
			showBadge = 1231;
		} else {
			showBadge = 1237;
		}
		n = (hashCode ^ 0xF4243);
		n = (n * 1000003 ^ hashCode2);
		n = (n * 1000003 ^ hashCode3);
		n = (n * 1000003 ^ importance);
		return n * 1000003 ^ showBadge;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("NotificationChannelDescription{channelId=");
		sb.append(channelId);
		sb.append(", name=");
		sb.append(name);
		sb.append(", description=");
		sb.append(description);
		sb.append(", importance=");
		sb.append(importance);
		sb.append(", showBadge=");
		return sb.append(showBadge).append("}").toString();
	}

	/**
	 * showBadge has no setter here, and its bit 0x2 is set only by NotificationChannel2.builder(),
	 * so a builder made with new fails build() listing showBadge.
	 */
	public static final class Builder extends NotificationChannel2.Builder {
		public String channelId;
		public String description;
		public int importance;
		public String name;
		public byte flags;
		public boolean showBadge;

		public final Builder setChannelId(final String s) {
			if (s == null) {
				throw new NullPointerException("Null channelId");
			}
			channelId = s;
			return this;
		}

		public final Builder setName(final String s) {
			if (s == null) {
				throw new NullPointerException("Null name");
			}
			name = s;
			return this;
		}

		public final Builder setDescription(final String s) {
			if (s == null) {
				throw new NullPointerException("Null description");
			}
			description = s;
			return this;
		}

		/**
		 * Any int is accepted; setting it marks bit 0x1 even for 0.
		 */
		public final Builder setImportance(final int importance) {
			this.importance = importance;
			flags |= 0x1;
			return this;
		}
	}
}
