package app.safebrowsing5;

import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters;
import com.peltara.shaded.slf4j.Logger;

import rx.subjects.BehaviorSubject;

public final class NetworkStateTracker implements Refreshable, SafeBrowsingEnableListener {
    public static NetworkStateTracker instance;
    public final BehaviorSubject<Boolean> enabledSubject;
    public final Logger logger;
    public final SafeBrowsingCounters settingsStore;

    public NetworkStateTracker() {
        SafeBrowsingCounters counters = SafeBrowsingCounters.getInstance();
        // Each tracker owns a fresh subject. setEnabled2 feeds it, and refresh reads from it.
        this.enabledSubject = BehaviorSubject.create();
        int i = com.peltara.shaded.slf4j.LoggerFactory.INIT;
        this.logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(NetworkStateTracker.class.getName());
        this.settingsStore = counters;
    }

    @Override
    public final void setEnabled2(boolean enabled) {
        // The flag is boxed before onNext because the subject holds Boolean values.
        this.enabledSubject.onNext(Boolean.valueOf(enabled));
    }

    @Override
    public final void refresh() {
        this.logger.getClass();
        // A new chain is built on every refresh call.
        this.enabledSubject.filter(new state.ResultMapper(26)).take(1).subscribe(new account.ActionDispatcher(this, 22), new notifications.ActionDispatcher(this, 23));
    }
}
