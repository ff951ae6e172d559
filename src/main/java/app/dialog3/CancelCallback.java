/*
 * Adapts a target object to a dialog cancel listener, with mode picking the behavior: mode 0 calls
 * the target as an Action0, and any other mode dismisses the dialog and then calls onCancel on the
 * target as a SetupCompletePresenter.
 */
package app.dialog3;

import android.content.DialogInterface;

import rx.functions.Action0;

import app.setup.SetupCompletePresenter;

public final class CancelCallback implements DialogInterface.OnCancelListener {
    // 0 runs the target as an action; any other value treats the target as a presenter.
    public final int mode;
    public final Object target;

    public CancelCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                ((Action0) this.target).call();
                return;
            default:
                {
                    // A target of the wrong type for its mode fails with ClassCastException only
                    // when the dialog is actually canceled.
                    SetupCompletePresenter presenter = (SetupCompletePresenter) this.target;
                    dialog.dismiss();
                    presenter.onCancel();
                    return;
                }
        }
    }
}
