package alert;

import android.content.Intent;

import app.notify.model.NotificationModel;

/**
 * Base type of the threat alert details: the dialog intent and the
 * notification description.
 */
public abstract class ThreatAlertInfoBase {

    /**
     * Gets the {@link android.content.Intent} to start alert dialog
     * activity.
     *
     * @return The {@link android.content.Intent} to start alert dialog
     *     activity.
     */
    public abstract Intent getDialogIntent();

    /**
     * Gets the {@link NotificationModel} to build android notification.
     *
     * @return The {@link NotificationModel} to build android notification.
     */
    public abstract NotificationModel getNotificationDescription();
}
