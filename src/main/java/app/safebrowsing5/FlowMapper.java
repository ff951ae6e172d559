/*
 * Maps a Boolean enabled flag from a SafeBrowsingManager stream to a follow-on Observable, and the
 * mode fixed at construction picks the branch. Modes 0 and 1 gate a downstream stream on the flag.
 * Mode 0 returns a never-emitting Observable when the flag is false, while mode 1 emits a single
 * FALSE. Every other mode combines a TRUE-or-mode-derived stream with the manager's config stream.
 * Mode 1 builds a chain that uses this class again in mode 2, followed by StateSwitcher in mode 2.
 */
package app.safebrowsing5;

import rx.functions.Func1;

import rx.Observable;

public final class FlowMapper implements Func1 {
    public final int mode;
    public final SafeBrowsingManager owner;

    public FlowMapper(SafeBrowsingManager safeBrowsingManager, int i) {
        this.mode = i;
        this.owner = safeBrowsingManager;
    }

    @Override
    public final Object call(Object obj) {
        int i = this.mode;
        SafeBrowsingManager safeBrowsingManager = this.owner;
        switch (i) {
            case 0: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                if (!enabled.booleanValue()) {
                    // A false flag gives an Observable that never emits, so this branch produces
                    // no values.
                    return rx.internal.operators.NeverObservableHolder.instance();
                }
                return safeBrowsingManager.getModeSubject().F(new selectors.ConditionMapper(28)).W(new messaging.ResultMapper(safeBrowsingManager, 19));
            }
            case 1: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                if (!enabled.booleanValue()) {
                    // Unlike mode 0, a false flag here emits exactly one FALSE instead of staying
                    // silent.
                    return rx.internal.util.ScalarSynchronousObservable.create(Boolean.FALSE);
                }
                return safeBrowsingManager.stateSubject.W(new FlowMapper(safeBrowsingManager, 2)).W(new StateSwitcher(safeBrowsingManager, 2));
            }
            default: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                Observable observable;
                // When enabled, the first input to combineLatest is a constant TRUE, and otherwise
                // it follows the mode subject.
                if (enabled.booleanValue()) {
                    observable = rx.internal.util.ScalarSynchronousObservable.create(Boolean.TRUE);
                } else {
                    observable = safeBrowsingManager.getModeSubject().F(new alvovik.StatusMapper(24));
                }
                // combineLatest emits only after both inputs have emitted once, then again on each
                // later emission from either input.
                return Observable.combineLatest(observable, safeBrowsingManager.getConfigSubject().F(new androidx.compose.foundation.pager.f0_2(20)), new app.di.providers.MultiFunction(6));
            }
        }
    }
}
