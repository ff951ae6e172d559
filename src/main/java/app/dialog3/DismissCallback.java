/*
 * Adapts an action to a dialog dismiss listener: each dismissal calls the action, whichever dialog
 * fired it.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.rx.functions.Action0;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final Action0 action;

    public DismissCallback(Action0 action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface unused) {
        this.action.call();
    }
}
