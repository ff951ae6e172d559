/*
 * Turns an enabled flag from a SafeBrowsingManager stream into a value or an Observable, chosen by
 * mode. Mode 0 delegates to buildSettingsUpdate. Mode 1 ignores the flag and chains enabledSubject
 * through ResultMapper in mode 1. Mode 2 emits a single FALSE when disabled and otherwise chains
 * dnsSubject through FlowMapper in mode 1. All other modes combine a TRUE-or-mode-derived stream
 * with the config stream.
 */
package app.safebrowsing5;

import rx.functions.Func1;

import rx.Observable;

public final class StateMapper implements Func1 {
    public final int mode;
    public final SafeBrowsingManager owner;

    public StateMapper(SafeBrowsingManager safeBrowsingManager, int i) {
        this.mode = i;
        this.owner = safeBrowsingManager;
    }

    @Override
    public final Object call(Object obj) {
        int i = this.mode;
        SafeBrowsingManager safeBrowsingManager = this.owner;
        switch (i) {
            case 0:
                return safeBrowsingManager.buildSettingsUpdate((Boolean) obj);
            case 1: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                // The incoming flag is never read, so each call starts again from the manager's
                // enabledSubject.
                return safeBrowsingManager.enabledSubject.W(new ResultMapper(safeBrowsingManager, 1));
            }
            case 2: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                if (!enabled.booleanValue()) {
                    // A false flag emits one FALSE here, unlike the never-emitting branches of the
                    // sibling mappers.
                    return rx.internal.util.ScalarSynchronousObservable.create(Boolean.FALSE);
                }
                return safeBrowsingManager.dnsSubject.W(new FlowMapper(safeBrowsingManager, 1));
            }
            default: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                Observable observable;
                if (enabled.booleanValue()) {
                    observable = rx.internal.util.ScalarSynchronousObservable.create(Boolean.TRUE);
                } else {
                    observable = safeBrowsingManager.getModeSubject().F(new state.ResultMapper(25));
                }
                // Same shape as the default branch of FlowMapper, but with different mapper and
                // combiner arguments.
                return Observable.combineLatest(observable, safeBrowsingManager.getConfigSubject().F(new app.di.providers.SwitchingCallable(19)), new app.rx.Combiner(4));
            }
        }
    }
}
