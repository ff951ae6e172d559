package alert;

import android.content.Intent;

import app.notify.model.NotificationModel;

/**
 * Value class holding the dialog intent and the notification description of a threat alert.
 */
public final class ThreatAlertInfo extends ThreatAlertInfoBase {
    public final Intent dialogIntent;
    public final NotificationModel notificationDescription;

    /**
     * Creates a new instance of {@link ThreatAlertInfo}
     *
     * @param dialogIntent The {@link android.content.Intent} to start alert dialog activity.
     * @param notificationDescription The {@link NotificationModel} to build android notification.
     */
    public ThreatAlertInfo(Intent dialogIntent, NotificationModel notificationDescription) {
        this.dialogIntent = dialogIntent;
        this.notificationDescription = notificationDescription;
    }

    @Override
    public Intent getDialogIntent() {
        return dialogIntent;
    }

    @Override
    public NotificationModel getNotificationDescription() {
        return notificationDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ThreatAlertInfoBase with equal getter values compares equal, not only instances of
        // this class.
        if (o instanceof ThreatAlertInfoBase) {
            ThreatAlertInfoBase that = (ThreatAlertInfoBase) o;
            // Intent does not override equals, so two dialog intents match only when they are the
            // same object.
            return dialogIntent.equals(that.getDialogIntent())
                    && notificationDescription.equals(that.getNotificationDescription());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both field hashes with the multiplier 1000003, so equal field values always give
        // equal hashes.
        int h = 1000003;
        h ^= dialogIntent.hashCode();
        h *= 1000003;
        h ^= notificationDescription.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ThreatAlertInfo{dialogIntent=" + dialogIntent + ", notificationDescription=" + notificationDescription + "}";
    }
}
