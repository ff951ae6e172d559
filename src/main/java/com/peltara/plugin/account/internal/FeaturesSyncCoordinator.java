package com.peltara.plugin.account.internal;

import com.peltara.account.provider.AccountData;
import com.peltara.b1.provider.Startable;

import n.f_2;

/**
 * Sync coordinator that delays initial sync until the account is known to be active.
 */
public class FeaturesSyncCoordinator {

    private final f_2<Void> triggerObservable;
    private final AccountData accountSource;
    private final f_2<Boolean> forceSyncObservable;
    /**
     * When bound through provideFetchManager, this is FeaturesFetchManager, whose start submits
     * the initial fetch task.
     */
    private final Startable updater;

    public FeaturesSyncCoordinator(f_2<Void> triggerObservable,
            AccountData accountSource, f_2<Boolean> forceSyncObservable,
            Startable updater) {
        this.triggerObservable = triggerObservable;
        this.accountSource = accountSource;
        this.forceSyncObservable = forceSyncObservable;
        this.updater = updater;
    }

    public void startSync() {
        // run the first fetch only after the trigger, a forced sync and a passing account state check
        triggerObservable.f(it -> forceSyncObservable.d(SyncCoordinatorUnwrapper.INSTANCE).i())
                .f(it -> accountSource.observeAccount().i().d(AccountData.CheckedAccount::getState))
                .d(it -> updater.start());
    }
    /**
     * Returns its argument unchanged. SyncCoordinatorUnwrapper casts the value to Boolean before
     * calling it.
     */
    static Boolean unwrapBoolean(Boolean b) {
        return b;
    }

}
