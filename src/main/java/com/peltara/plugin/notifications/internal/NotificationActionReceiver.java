package com.peltara.plugin.notifications.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.relay.NorbeVioLauncher;

/**
 * Receives the click and dismiss broadcasts of the notifications that NotificationPresenter
 * posts and hands each on to the relay service, whose handler for these actions is the presenter.
 */
public final class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        NorbeVioLauncher.enqueueWork(context, new Intent(intent));
    }
}
