package app.notify.model;

import android.app.PendingIntent;
import android.os.Parcelable;

/**
 * Icon, title and pending intent of a notification action; Parcelable so it can be written into
 * Parcels and Bundles.
 */
public abstract class NotificationAction implements Parcelable {
	public abstract int getIcon();

	public abstract String getTitle();

	public abstract PendingIntent getIntent();
}
