/*
 * For options 0 through 3, call() does nothing. Any other option only dereferences
 * SessionTracker.instance, which throws a NullPointerException when it is null.
 */
package app.vpn;

import rx.functions.Action0;

import vpn.service.SessionTracker;

public final class SelectiveAction implements Action0 {
    public final int option;

    public SelectiveAction(int option) {
        this.option = option;
    }

    @Override
    public final void call() {
        switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                SessionTracker.instance.getClass();
        }
    }
}
