/*
 * Adapts a MitmConfigSource to the MitmConfigProvider interface. getConfig blocks the calling
 * thread until the source's observable emits, then returns that first value. refresh does nothing,
 * getEventSink returns the holder passed to the constructor, and setListener only records
 * listeners in a set.
 */
package app.mitm;

import app.network.monitor.NetworkEventHolder;

import java.util.HashSet;

import network.pinning.MitmConfig;
import network.pinning.MitmConfigProvider;

import rx.Observable;

public final class MitmConfigHolder implements MitmConfigProvider {

    public final HashSet listeners;
    public final NetworkEventHolder source;
    public final MitmConfigSource provider;

    public MitmConfigHolder(NetworkEventHolder source, MitmConfigSource provider) {
        this.listeners = new HashSet();
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final MitmConfig getConfig() {
        MitmConfigSource provider = this.provider;
        Observable<MitmConfig> observe = provider.observe();
        // With MitmConfigManager as the source, the first emission is the subject's current value.
        // That value can be null when no config has been applied or loaded.
        MitmConfig config = observe.toBlocking().first();
        return config;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final NetworkEventHolder getEventSink() {
        return this.source;
    }

    @Override
    public final void setListener(Listener listener) {
        HashSet listeners = this.listeners;
        listeners.add(listener);
    }
}
