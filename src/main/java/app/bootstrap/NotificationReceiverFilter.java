/*
 * Decides whether an incoming Intent is a push message for this handler and forwards each one
 * handed to handlePush to the mParticle receiver with the application context. isPushIntent
 * rejects an intent that carries an mp_message extra, one whose from extra differs from the stored
 * Google app id, and any that the Braze utilities do not recognise.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Intent;

import com.braze.push.BrazeNotificationUtils;
import com.mparticle.MPReceiver;

import app.notify.model.NotificationChannel2;
import app.push.token.PushRegistrationHandler;

public final class NotificationReceiverFilter implements PushRegistrationHandler {
    public final Application application;
    public final String googleAppId;
    public final MPReceiver receiver;
    public final NotificationChannel2 notificationChannel;

    public NotificationReceiverFilter(Application application, String googleAppId, MPReceiver receiver, NotificationChannel2 notificationChannel) {
        this.application = application;
        this.googleAppId = googleAppId;
        this.receiver = receiver;
        this.notificationChannel = notificationChannel;
    }

    @Override
    public final boolean isPushIntent(Intent intent) {
        String invokingApp = intent.getStringExtra("from");
        // A missing from extra yields null, which equals() rejects. The checks run left to right
        // and stop at the first false one.
        return intent.getStringExtra("mp_message") == null && this.googleAppId.equals(invokingApp) && BrazeNotificationUtils.isBrazePushMessage(intent);
    }

    @Override
    public final String getTokenType() {
        return this.googleAppId;
    }

    @Override
    public final void handlePush(Intent intent) {
        if (intent.getStringExtra("fcm_message") != null) {
            // Only intents with an fcm_message extra are rewritten, and the caller's Intent object
            // is changed in place. The action becomes the C2DM receive action and ab_nc carries
            // the notification channel id.
            intent.setAction("com.google.android.c2dm.intent.RECEIVE");
            intent.putExtra("ab_nc", this.notificationChannel.getChannelId());
        }

        this.receiver.onReceive(this.application, intent);
    }
}
