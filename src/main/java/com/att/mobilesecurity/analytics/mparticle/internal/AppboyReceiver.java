package com.att.mobilesecurity.analytics.mparticle.internal;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.di.components.ServiceLocator;
import app.appboy.AppboyReceiverListener;
import app.relay.NorbeVioLauncher;

public class AppboyReceiver extends WakefulBroadcastReceiver {
    /**
     * Must be set before a notification-opened intent arrives, or onReceive fails when building
     * the relay intent.
     */
    public NorbeVioLauncher mNorbeVioIntentFactory;

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceLocator.get(AppboyReceiverListener.class).onAppboyReceived(this);
        // Only the notification-opened action is relayed. Any other intent is ignored after the
        // injection above. Braze sends this action addressed to the app's own package.
        if ("com.braze.push.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Intent action = mNorbeVioIntentFactory.createIntent().setAction("com.peltara.plugin.mParticle.APPBOY_OPEN");
            // Extras are copied only when present, because the incoming intent may carry none.
            if (intent.getExtras() != null) {
                action.putExtras(intent.getExtras());
            }
            NorbeVioLauncher.enqueueWork(context, action);
        }
    }
}
