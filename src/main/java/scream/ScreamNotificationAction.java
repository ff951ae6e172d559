package scream;

import app.animation.Messages;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.init2.Callback;
import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationAction;
import app.notify.model.NotificationActionParcel;
import app.notify.model.NotificationDescriptionParcel;
import app.notify.model.NotificationDescriptionValue;
import app.notify.model.NotificationModel;

import alert.ThreatAlertInfo;

import com.att.mobilesecurity.R;
import com.peltara.plugin.scream.ScreamState;

import di.provider.EventPipeline;

import java.util.Arrays;

/**
 * Turns a SCREAMING event into a threat alert with a stop action. Every other ScreamState is
 * ignored, and a non-ScreamState event fails the cast.
 */
public final class ScreamNotificationAction implements Callback {
    public final ScreamModule module;
    public final Context context;
    public final NotificationModel.Builder notificationBuilderFactory;
    public final PendingIntentFactory pendingIntentFactory;
    public final EventPipeline eventSubject;

    public ScreamNotificationAction(ScreamModule module,
                                    Application context,
                                    NotificationModel.Builder notificationBuilderFactory,
                                    PendingIntentFactory pendingIntentFactory,
                                    EventPipeline eventSubject) {
        this.module = module;
        this.context = context;
        this.notificationBuilderFactory = notificationBuilderFactory;
        this.pendingIntentFactory = pendingIntentFactory;
        this.eventSubject = eventSubject;
    }

    @Override
    public final void call(Object event) {
        ScreamState state = (ScreamState) event;
        // getClass() throws NullPointerException when module is null, before any intent or
        // notification is built.
        module.getClass();
        if (state.equals(ScreamState.SCREAMING)) {
            Context context = this.context;
            // This content intent goes into the alert itself. The notification's click intent is
            // built separately below with the same action and flags.
            Intent notificationContentIntent = new Intent(context, ScreamActivity.class);
            notificationContentIntent.setAction("Scream.Notification.Click");
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // Application context, not from an Activity.
            notificationContentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            NotificationDescriptionParcel.Builder descriptionBuilder = notificationBuilderFactory.newBuilder("Notifications.Scream");
            descriptionBuilder.title = context.getString(R.string.scream_notification_title);
            Intent clickIntent = new Intent(context, ScreamActivity.class);
            clickIntent.setAction("Scream.Notification.Click");
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntentFactory pendingIntentFactory = this.pendingIntentFactory;
            // Both PendingIntents use request code 0. They stay distinct only because their
            // actions differ ("Click" and "Stop"), since the intent action takes part in
            // PendingIntent matching.
            descriptionBuilder.clickIntent = pendingIntentFactory.createActivity(0, pendingIntentFactory.mutableFlags(Intent.FLAG_ACTIVITY_NEW_TASK), clickIntent);

            NotificationAction[] actions = new NotificationAction[1];
            // bit 0 marks the icon as set
            byte setProperties = (byte) (0 | 1);
            String stopTitle = context.getString(R.string.tp_scream_page_stop_screaming);
            // A null title fails immediately with a named NullPointerException instead of
            // producing an action with no label.
            if (stopTitle == null) {
                throw new NullPointerException("Null title");
            }
            Intent stopIntent = new Intent(context, ScreamActivity.class);
            stopIntent.setAction("Scream.Notification.Stop");
            stopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent stopPendingIntent = pendingIntentFactory.createActivity(0, pendingIntentFactory.mutableFlags(Intent.FLAG_ACTIVITY_NEW_TASK), stopIntent);
            if (stopPendingIntent == null) {
                throw new NullPointerException("Null intent");
            }
            // Only bit 0 (icon) is checked. Any unset required bit would be named in the
            // IllegalStateException message.
            if (setProperties != 1) {
                StringBuilder missing = new StringBuilder();
                if ((setProperties & 1) == 0) {
                    missing.append(" icon");
                }
                throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
            }
            // The stop action is the only entry in the notification's action list.
            actions[0] = new NotificationActionParcel(-1, stopPendingIntent, stopTitle);
            descriptionBuilder.setActions(Arrays.asList(actions));
            NotificationDescriptionValue description = descriptionBuilder.build();

            // Pairs the content intent with the finished description and emits it through the
            // pipeline's subject.
            ThreatAlertInfo alertInfo = new ThreatAlertInfo(notificationContentIntent, description);
            eventSubject.subject.onNext(alertInfo);
        }
    }
}
