/*
 * Shows an Android notification for a threat alert. execute reads the notification model from the
 * inherited alertInfo and passes it, together with its content and delete intents, to the notifier
 * field, which has to be set before execute runs.
 */
package alert;

import android.app.PendingIntent;

import app.notify.model.NotificationController;
import app.notify.model.NotificationModel;

/**
 * The {@code NotificationAction} class helps show a android notification based on the
 * {@link ThreatAlertInfoBase}.
 */
public final class NotificationAction extends AlertAction {
    public NotificationController notifier;

    @Override
    public void execute() {
        // A null alertInfo or a null notification model makes execute do nothing, and notifier is
        // then not touched.
        if (alertInfo != null && alertInfo.getNotificationDescription() != null) {
            NotificationModel description = alertInfo.getNotificationDescription();
            PendingIntent pendingIntent = description.getContentIntent();
            PendingIntent dismissIntent = description.getDeleteIntent();
            notifier.show(description, pendingIntent, dismissIntent);
        }
    }
}
