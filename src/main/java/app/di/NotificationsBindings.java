package app.di;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.att.mobilesecurity.analytics.mparticle.internal.AppboyReceiver;

import com.peltara.plugin.notifications.internal.NotificationBuilder;
import com.peltara.plugin.notifications.internal.NotificationChannelCreator;
import com.peltara.plugin.notifications.internal.NotificationIdMapper;
import com.peltara.plugin.notifications.internal.NotificationPresenter;

import app.appboy.AppboyReceiverListener;
import app.device2.SdkVersion;
import app.notification3.NetworkSecurityIntents;
import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationController;
import app.relay.AppComponent;
import crypto2.Crypto;
import secureprefs.SecurePreferenceCache;

/**
 * Part 16's providers in the graph (notifications, push, marketing messaging): the injection of
 * the Braze push-open receiver, which relays through the relay bus's launcher, and the notification
 * controller (NotificationPresenter), which posts notifications on their channels and, as a relay
 * handler, turns their click and dismiss broadcasts into events.
 */
final class NotificationsBindings {
    private NotificationsBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(AppboyReceiverListener.class, () -> new AppboyReceiverListener() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public void onAppboyReceived(AppboyReceiver appboyReceiver) {
                appboyReceiver.mNorbeVioIntentFactory = graph.get(AppComponent.class).getStartupComponent();
            }
        });
        graph.bind(NotificationController.class, () -> {
            NotificationManager notificationManager =
                    (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            SharedPreferences preferences = application.getSharedPreferences("notifications", 0);
            return new NotificationPresenter(application, new NetworkSecurityIntents(application),
                    notificationManager,
                    new NotificationBuilder(application, new NotificationBuilder.NotificationBuilderScope()),
                    new NotificationIdMapper(preferences, new SecurePreferenceCache(preferences, Crypto.shared())),
                    new NotificationChannelCreator(notificationManager, new SdkVersion(),
                            new NotificationChannelCreator.ChannelCreatorScope()),
                    new PendingIntentFactory(application));
        });
    }
}
