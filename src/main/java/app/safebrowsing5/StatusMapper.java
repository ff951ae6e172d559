/*
 * Maps an enabled flag by mode, and both modes return a never-emitting Observable when the flag is
 * false. Mode 0 chains the mode subject through alvovik.StatusMapper(23), then through this class
 * in mode 1. Mode 1 returns the manager's refreshSubject directly.
 */
package app.safebrowsing5;

import rx.functions.Func1;

public final class StatusMapper implements Func1 {
    public final int mode;
    public final SafeBrowsingManager owner;

    public StatusMapper(SafeBrowsingManager safeBrowsingManager, int i) {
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
                return safeBrowsingManager.getModeSubject().F(new alvovik.StatusMapper(23)).W(new StatusMapper(safeBrowsingManager, 1));
            }
            default: {
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                if (!enabled.booleanValue()) {
                    return rx.internal.operators.NeverObservableHolder.instance();
                }
                // Returns the shared refreshSubject itself, so every subscriber through this path
                // observes the same subject.
                return safeBrowsingManager.refreshSubject;
            }
        }
    }
}
