package com.peltara.safebrowsingcore.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.safebrowsing5.SafeBrowsingManager;

/**
 * The connectivity and proxy broadcast receiver that NetworkInfoProvider2 registers: each
 * broadcast publishes the network's current state to the manager's network subject.
 */
public final class NetworkChangeProvider$2 extends BroadcastReceiver {
    public final NetworkInfoProvider2 provider;
    public final SafeBrowsingManager manager;

    public NetworkChangeProvider$2(NetworkInfoProvider2 provider, SafeBrowsingManager manager) {
        this.provider = provider;
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfoProvider2.LOG.info("{} Network change: {}", "[NetworkInfoProvider]", intent.getAction());
        manager.networkInfoObserver.onNext(provider.buildNetworkInfo());
    }
}
