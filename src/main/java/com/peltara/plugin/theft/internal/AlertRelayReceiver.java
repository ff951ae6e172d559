package com.peltara.plugin.theft.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.components.ServiceLocator;
import app.theft.DalmeRoReceiverConfig;

/**
 * Takes the broadcasts that trigger theft alerts (airplane mode, boot, shutdown) and hands each to
 * the theft alert relay config, which passes it on to the relay service.
 */
public final class AlertRelayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceLocator.get(DalmeRoReceiverConfig.class).relay(context, intent);
    }
}
