package app.notify.model;


import android.app.PendingIntent;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Immutable notification description; id, channel and actions are never null, and any other
 * reference field may be null. Getters map to fields: getText is id, getColor icon, getChannelId
 * title, getSubText text, getNumber priority, getGroup timeout, isShowWhen onGoing, getIconRes
 * foregroundServiceBehavior, getTitle groupId, getOngoing groupSummary, getAutoCancel
 * indeterminateProgress, getPriority visibility, isSilent muted.
 */
public abstract class NotificationDescriptionValue extends NotificationModel {
	public final Boolean groupSummary;
	public final String id;
	public final int icon;
	public final Bitmap largeIcon;
	public final String title;
	public final String text;
	public final int priority;
	public final PendingIntent clickIntent;
	public final PendingIntent dismissIntent;
	public final int timeout;
	public final boolean onGoing;
	public final int foregroundServiceBehavior;
	public final NotificationChannel2 channel;
	public final List<NotificationAction> actions;
	public final int defaults;
	public final Boolean indeterminateProgress;
	public final String groupId;
	public final int visibility;
	public final boolean muted;

	/**
	 * A null id, channel or actions throws NullPointerException naming it. actions is stored as
	 * passed, not copied.
	 */
	public NotificationDescriptionValue(final Boolean b, final String id, final int icon, final Bitmap largeIcon, final String title, final String text, final int priority, final PendingIntent clickIntent, final PendingIntent dismissIntent, final int timeout, final boolean onGoing, final int foregroundServiceBehavior, final NotificationChannel2 channel, final List<NotificationAction> actions, final int defaults, final Boolean indeterminateProgress, final String groupId, final int visibility, final boolean muted) {
		groupSummary = b;
		if (id == null) {
			throw new NullPointerException("Null id");
		}
		this.id = id;
		this.icon = icon;
		this.largeIcon = largeIcon;
		this.title = title;
		this.text = text;
		this.priority = priority;
		this.clickIntent = clickIntent;
		this.dismissIntent = dismissIntent;
		this.timeout = timeout;
		this.onGoing = onGoing;
		this.foregroundServiceBehavior = foregroundServiceBehavior;
		if (channel == null) {
			throw new NullPointerException("Null channel");
		}
		this.channel = channel;
		if (actions == null) {
			throw new NullPointerException("Null actions");
		}
		this.actions = actions;
		this.defaults = defaults;
		this.indeterminateProgress = indeterminateProgress;
		this.groupId = groupId;
		this.visibility = visibility;
		this.muted = muted;
	}

	@Override
	public final int getPriority() {
		return visibility;
	}

	@Override
	public final List<NotificationAction> getActions() {
		return actions;
	}

	@Override
	public final NotificationChannel2 getStyle() {
		return channel;
	}

	@Override
	public final PendingIntent getContentIntent() {
		return clickIntent;
	}

	/**
	 * Compares with any NotificationModel through the getter mapping above, in field declaration
	 * order; nullable fields match when both are null. Any mismatch breaks out of the labelled
	 * block to return false.
	 */
	@Override
	public final boolean equals(final Object o) {
		final boolean b = true;
		if (o == this) {
			return b;
		}
		if (o instanceof NotificationModel) {
			final NotificationModel notificationDescription = (NotificationModel)o;
			Label_0129: {
				if (groupSummary == null) {
					if (notificationDescription.getOngoing() != null) {
						break Label_0129;
					}
				} else if (!groupSummary.equals(notificationDescription.getOngoing())) {
					break Label_0129;
				}
				// id is compared against getText and icon against getColor.
				if (id.equals(notificationDescription.getText()) && icon == notificationDescription.getColor()) {
					if (largeIcon == null) {
						if (notificationDescription.getLargeIcon() != null) {
							break Label_0129;
						}
					} else if (!largeIcon.equals(notificationDescription.getLargeIcon())) {
						break Label_0129;
					}
					if (title == null) {
						if (notificationDescription.getChannelId() != null) {
							break Label_0129;
						}
					} else if (!title.equals(notificationDescription.getChannelId())) {
						break Label_0129;
					}
					if (text == null) {
						if (notificationDescription.getSubText() != null) {
							break Label_0129;
						}
					} else if (!text.equals(notificationDescription.getSubText())) {
						break Label_0129;
					}
					if (priority == notificationDescription.getNumber()) {
						if (clickIntent == null) {
							if (notificationDescription.getContentIntent() != null) {
								break Label_0129;
							}
						} else if (!clickIntent.equals(notificationDescription.getContentIntent())) {
							break Label_0129;
						}
						if (dismissIntent == null) {
							if (notificationDescription.getDeleteIntent() != null) {
								break Label_0129;
							}
						} else if (!dismissIntent.equals(notificationDescription.getDeleteIntent())) {
							break Label_0129;
						}
						// channel and actions use equals, so a different List holding equal
						// actions in the same order still matches.
						if (timeout == notificationDescription.getGroup() && onGoing == notificationDescription.isShowWhen() && foregroundServiceBehavior == notificationDescription.getIconRes() && channel.equals(notificationDescription.getStyle()) && actions.equals(notificationDescription.getActions()) && defaults == notificationDescription.getDefaults()) {
							if (indeterminateProgress == null) {
								if (notificationDescription.getAutoCancel() != null) {
									break Label_0129;
								}
							} else if (!indeterminateProgress.equals(notificationDescription.getAutoCancel())) {
								break Label_0129;
							}
							if (groupId == null) {
								if (notificationDescription.getTitle() != null) {
									break Label_0129;
								}
							} else if (!groupId.equals(notificationDescription.getTitle())) {
								break Label_0129;
							}
							if (visibility == notificationDescription.getPriority() && muted == notificationDescription.isSilent()) {
								return b;
							}
						}
					}
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public final int getDefaults() {
		return defaults;
	}

	@Override
	public final PendingIntent getDeleteIntent() {
		return dismissIntent;
	}

	/**
	 * Folds each field as h = h * 1000003 ^ fieldHash from seed 0xF4243, in declaration order;
	 * null references hash to 0 and booleans to 1231 or 1237. Must cover the same fields as
	 * equals.
	 */
	@Override
	public final int hashCode() {
		int hashCode = 0;
		final boolean b = groupSummary == null;
		int hashCode2;
		if (b) {
			hashCode2 = 0;
		} else {
			hashCode2 = groupSummary.hashCode();
		}
		final int hashCode3 = id.hashCode();
		final int n = icon;
		int hashCode4;
		if (largeIcon == null) {
			hashCode4 = 0;
		} else {
			hashCode4 = largeIcon.hashCode();
		}
		int hashCode5;
		if (title == null) {
			hashCode5 = 0;
		} else {
			hashCode5 = title.hashCode();
		}
		int hashCode6;
		if (text == null) {
			hashCode6 = 0;
		} else {
			hashCode6 = text.hashCode();
		}
		final int priority = this.priority;
		int hashCode7;
		if (clickIntent == null) {
			hashCode7 = 0;
		} else {
			hashCode7 = clickIntent.hashCode();
		}
		int hashCode8;
		if (dismissIntent == null) {
			hashCode8 = 0;
		} else {
			hashCode8 = dismissIntent.hashCode();
		}
		final int timeout = this.timeout;
		int n2;
		if (onGoing) {
			n2 = 1231;
		} else {
			n2 = 1237;
		}
		final int foregroundServiceBehavior = this.foregroundServiceBehavior;
		final int hashCode9 = channel.hashCode();
		final int hashCode10 = actions.hashCode();
		final int defaults = this.defaults;
		int hashCode11;
		if (indeterminateProgress == null) {
			// hashCode is still 0 here, so a null indeterminateProgress contributes 0; the same
			// variable then takes groupId's hash.
			hashCode11 = hashCode;
		} else {
			hashCode11 = indeterminateProgress.hashCode();
		}
		if (groupId != null) {
			hashCode = groupId.hashCode();
		}
		final int visibility = this.visibility;
		int n3;
		if (muted) {
			n3 = 1231;
		} else {
			n3 = 1237;
		}
		int n4 = ((((((hashCode2 ^ 0xF4243) * 1000003 ^ hashCode3) * 1000003 ^ n) * 1000003 ^ hashCode4) * 1000003 ^ hashCode5) * 1000003 ^ hashCode6) * 1000003 ^ priority;
		n4 = (n4 * 1000003 ^ hashCode7) * 1000003 ^ hashCode8;
		n4 = (((n4 * 1000003 ^ timeout) * 1000003 ^ n2) * 1000003 ^ foregroundServiceBehavior) * 1000003 ^ hashCode9;
		// The trailing multiply makes room for groupId's hash, xored in on the next line.
		n4 = (((n4 * 1000003 ^ hashCode10) * 1000003 ^ defaults) * 1000003 ^ hashCode11) * 1000003;
		n4 = (hashCode ^ n4) * 1000003 ^ visibility;
		return n4 * 1000003 ^ n3;
	}

	@Override
	public final int getIconRes() {
		return foregroundServiceBehavior;
	}

	@Override
	public final String getTitle() {
		return groupId;
	}

	@Override
	public final Boolean getOngoing() {
		return groupSummary;
	}

	@Override
	public final int getColor() {
		return icon;
	}

	@Override
	public final String getText() {
		return id;
	}

	@Override
	public final Boolean getAutoCancel() {
		return indeterminateProgress;
	}

	@Override
	public final Bitmap getLargeIcon() {
		return largeIcon;
	}

	@Override
	public final boolean isSilent() {
		return muted;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("NotificationDescription{groupSummary=");
		sb.append(groupSummary);
		sb.append(", id=");
		sb.append(id);
		sb.append(", icon=");
		sb.append(icon);
		sb.append(", largeIcon=");
		sb.append(largeIcon);
		sb.append(", title=");
		sb.append(title);
		sb.append(", text=");
		sb.append(text);
		sb.append(", priority=");
		sb.append(priority);
		sb.append(", clickIntent=");
		sb.append(clickIntent);
		sb.append(", dismissIntent=");
		sb.append(dismissIntent);
		sb.append(", timeout=");
		sb.append(timeout);
		sb.append(", onGoing=");
		sb.append(onGoing);
		sb.append(", foregroundServiceBehavior=");
		sb.append(foregroundServiceBehavior);
		sb.append(", channel=");
		sb.append(channel);
		sb.append(", actions=");
		sb.append(actions);
		sb.append(", defaults=");
		sb.append(defaults);
		sb.append(", indeterminateProgress=");
		sb.append(indeterminateProgress);
		sb.append(", groupId=");
		sb.append(groupId);
		sb.append(", visibility=");
		sb.append(visibility);
		sb.append(", muted=");
		return sb.append(muted).append("}").toString();
	}

	@Override
	public final boolean isShowWhen() {
		return onGoing;
	}

	@Override
	public final int getNumber() {
		return priority;
	}

	@Override
	public final String getSubText() {
		return text;
	}

	@Override
	public final int getGroup() {
		return timeout;
	}

	@Override
	public final String getChannelId() {
		return title;
	}

	/**
	 * Required primitives are tracked in flags, one bit each: icon 0x1, priority 0x2, timeout 0x4,
	 * onGoing 0x8, foregroundServiceBehavior 0x10, defaults 0x20, visibility 0x40, muted 0x80.
	 */
	public static final class Builder extends NotificationModel.Builder {
		public NotificationChannel2 channel;
		public String groupId;
		public Boolean groupSummary;
		public Bitmap largeIcon;
		public Boolean indeterminateProgress;
		public PendingIntent clickIntent;
		public PendingIntent dismissIntent;
		public byte flags;
		public String id;
		public int foregroundServiceBehavior;
		public int defaults;
		public boolean muted;
		public boolean onGoing;
		public int priority;
		public String text;
		public String title;
		public int timeout;
		public int visibility;
		public List<NotificationAction> actions;
		public int icon;


		/**
		 * Sets id; a null throws NullPointerException.
		 */
		@Override
		public final Builder setChannelId(final String s) {
			if (s == null) {
				throw new NullPointerException("Null id");
			}
			id = s;
			return this;
		}

		public final Builder setActions(final List list) {
			if (list == null) {
				throw new NullPointerException("Null actions");
			}
			actions = list;
			return this;
		}

		public final NotificationDescriptionParcel build() {
			final List<NotificationAction> list;
			final NotificationChannel2 channel;
			// flags is a byte, so all eight bits set reads as -1. build() succeeds only then, and
			// only with id, channel and actions also present.
			if (flags == -1) {
				final String id = this.id;
				if (id != null) {
					if ((channel = this.channel) != null) {
						if ((list = this.actions) != null) {
							return new NotificationDescriptionParcel(groupSummary, id, icon, largeIcon, title, text, priority, clickIntent, dismissIntent, timeout, onGoing, foregroundServiceBehavior, channel, list, defaults, indeterminateProgress, groupId, visibility, muted);
						}
					}
				}
			}
			// Otherwise lists every missing property, e.g. " icon channel", and throws
			// IllegalStateException.
			final StringBuilder sb = new StringBuilder();
			if (id == null) {
				sb.append(" id");
			}
			if ((flags & 0x1) == 0) {
				sb.append(" icon");
			}
			if ((flags & 0x2) == 0) {
				sb.append(" priority");
			}
			if ((flags & 0x4) == 0) {
				sb.append(" timeout");
			}
			if ((flags & 0x8) == 0) {
				sb.append(" onGoing");
			}
			if ((flags & 0x10) == 0) {
				sb.append(" foregroundServiceBehavior");
			}
			if (this.channel == null) {
				sb.append(" channel");
			}
			if (actions == null) {
				sb.append(" actions");
			}
			if ((flags & 0x20) == 0) {
				sb.append(" defaults");
			}
			if ((flags & 0x40) == 0) {
				sb.append(" visibility");
			}
			if ((flags & 0x80) == 0) {
				sb.append(" muted");
			}
			throw new IllegalStateException("Missing required properties:" + sb);
		}

		public final Builder setChannel(final NotificationChannel2 notificationStyle) {
			if (notificationStyle == null) {
				throw new NullPointerException("Null channel");
			}
			channel = notificationStyle;
			return this;
		}

		/**
		 * Marks bit 0x80; false still counts as set.
		 */
		public final Builder setMuted(final boolean muted) {
			this.muted = muted;
			flags |= 0x80;
			return this;
		}

		public final Builder setPriority(final int priority) {
			this.priority = priority;
			flags |= 0x2;
			return this;
		}

		public final Builder setDefaults(final int priority) {
			this.priority = priority;
			flags |= 0x2;
			return this;
		}

		public final Builder setVisibility(final int visibility) {
			this.visibility = visibility;
			flags |= 0x40;
			return this;
		}
	}
}
