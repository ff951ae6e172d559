/*
 * Posts and removes notifications for NotificationModel values and reports clicks, dismissals and
 * posts on one PublishSubject. Posting first registers the model's channel through
 * NotificationChannelCreator, then maps the model text to a notification id through
 * NotificationIdMapper, builds the notification with the NotificationFactory and hands it to
 * NotificationManager under that id. Broadcasts built by createActionIntent carry the model back,
 * and handleIntent turns them into CLICKED or DISMISSED events.
 */
package com.peltara.plugin.notifications.internal;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import app.notification3.NetworkSecurityIntents;
import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.notify.model.NotificationEvent;
import app.notify.model.NotificationEvent2;
import app.notify.model.NotificationFactory;
import app.notify.model.NotificationModel;
import app.relay.RelayHandler;
import rx.subjects.PublishSubject;

/**
 * Notification creation helper.
 */
public final class NotificationPresenter implements RelayHandler, NotificationController {

    /**
     * Subscribers receive only events emitted after they subscribe.
     */
    public final    PublishSubject<NotificationEvent2>          events;
    public final Application             application;
    public final NetworkSecurityIntents intentFactory;
    public final NotificationManager     notificationManager;
    public final NotificationFactory        notificationBuilder;
    public final NotificationIdMapper notificationIdMapper;
    public final NotificationChannelCreator channelCreator;
    public final PendingIntentFactory  flagsProvider;

    public NotificationPresenter(final Application application, final NetworkSecurityIntents intentFactory,
                          final NotificationManager notificationManager, final NotificationFactory notificationBuilder,
                          final NotificationIdMapper notificationIdMapper,
                          final NotificationChannelCreator channelCreator,
                          final PendingIntentFactory flagsProvider) {
        this.events = PublishSubject.create();
        this.application = application;
        this.intentFactory = intentFactory;
        this.notificationManager = notificationManager;
        this.notificationBuilder = notificationBuilder;
        this.notificationIdMapper = notificationIdMapper;
        this.channelCreator = channelCreator;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public String[] requiredPermissions() {
        // These are the two actions createActionIntent puts on its broadcasts and handleIntent
        // recognizes.
        return new String[]{"Notifications.ACTION_CLICKED", "Notifications.ACTION_DISMISSED"};
    }

    @Override
    public void show(final NotificationModel model, final PendingIntent intent, final PendingIntent intentDelete) {
        final NotificationChannel2 channel = model.getStyle();
        // The channel must exist before notify on API 26 and later, or the platform drops the
        // notification.
        channelCreator.createChannel(channel);

        // The same text yields the same id, so posting a model with unchanged text replaces the
        // earlier notification instead of adding one.
        final int id = notificationIdMapper.getOrCreateId(model.getText());
        final Notification notification = notificationBuilder.createNotification(model, intent, intentDelete);
        notificationManager.notify(id, notification);
    }

    @Override
    public void cancel(final NotificationModel model) {
        // A model's own content intent takes precedence for clicks; the dismiss intent is always a
        // new broadcast.
        final PendingIntent intentClick = model.getContentIntent() != null ? model.getContentIntent() : createActionIntent("Notifications.ACTION_CLICKED", model);
        final PendingIntent intentDelete = createActionIntent("Notifications.ACTION_DISMISSED", model);

        final NotificationChannel2 channel = model.getStyle();
        channelCreator.createChannel(channel);

        final int id = notificationIdMapper.getOrCreateId(model.getText());
        final Notification notification = notificationBuilder.createNotification(model, intentClick, intentDelete);
        notificationManager.notify(id, notification);
        // This path emits SHOWN after posting; show emits nothing.
        events.onNext(new NotificationEvent(NotificationEvent2.Type2.SHOWN, model));
    }

    @Override
    public void handleIntent(final Intent intent) {
        // API 33 added the typed getParcelableExtra; older releases use the untyped form and a
        // cast.
        final NotificationModel ncEvent = Build.VERSION.SDK_INT >= 33
                ? intent.getParcelableExtra("Notifications.NOTIFICATION_DESC", NotificationModel.class)
                : (NotificationModel) intent.getParcelableExtra("Notifications.NOTIFICATION_DESC");
        // Intents without a model extra are ignored, as are actions other than the two below.
        if (ncEvent == null) {
            return;
        }

        if ("Notifications.ACTION_CLICKED".equals(intent.getAction())) {
            events.onNext(new NotificationEvent(NotificationEvent2.Type2.CLICKED, ncEvent));
        } else if ("Notifications.ACTION_DISMISSED".equals(intent.getAction())) {
            events.onNext(new NotificationEvent(NotificationEvent2.Type2.DISMISSED, ncEvent));
        }
    }

    @Override
    public void dismiss(final String hash) {
        // Uses the same text-to-id mapping as posting, so passing a model's text cancels its
        // notification; an unseen value is first added to the persisted map.
        final int id = notificationIdMapper.getOrCreateId(hash);
        notificationManager.cancel(id);
    }

    @Override
    public PublishSubject<NotificationEvent2> getEvents() {
        return events;
    }

    public PendingIntent createActionIntent(final String action, final NotificationModel model) {
        // The broadcast targets NotificationActionReceiver and carries the model under the key
        // handleIntent reads.
        final Intent intent = new Intent(intentFactory.context, NotificationActionReceiver.class).setAction(action);
        intent.putExtra("Notifications.NOTIFICATION_DESC", model);
        int mutableFlags = flagsProvider.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT);
        return PendingIntent.getBroadcast(
                application,
                1,
                intent,
                mutableFlags);
    }
}
