/*
 * Maps an enabled flag by mode. For modes 0 and 1, false gives a never-emitting Observable. True
 * gives dnsSubject chained through FlowMapper in mode 0 or through StatusMapper in mode 0. For
 * other modes, true gives a single TRUE and false follows the config subject. FlowMapper in mode 1
 * ends its chain with this class in mode 2.
 */
package app.safebrowsing5;

import rx.functions.Func1;

public final class StateSwitcher implements Func1 {
    public final int mode;
    public final SafeBrowsingManager owner;

    public StateSwitcher(SafeBrowsingManager safeBrowsingManager, int i) {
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
                    return rx.internal.operators.NeverObservableHolder.instance();
                }
                return safeBrowsingManager.dnsSubject.W(new FlowMapper(safeBrowsingManager, 0));
            }
            case 1: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                if (!enabled.booleanValue()) {
                    return rx.internal.operators.NeverObservableHolder.instance();
                }
                return safeBrowsingManager.dnsSubject.W(new StatusMapper(safeBrowsingManager, 0));
            }
            default: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                if (enabled.booleanValue()) {
                    return rx.internal.util.ScalarSynchronousObservable.create(Boolean.TRUE);
                }
                // When disabled, the result follows the config stream instead of a fixed FALSE.
                return safeBrowsingManager.getConfigSubject().W(new selectors.ConditionMapper(29));
            }
        }
    }
}
