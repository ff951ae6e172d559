/*
 * Dialog button handler that dismisses the dialog, then has the setup presenter finish setup, and
 * then runs the supplied completion action, in that order.
 */
package app.setup;

import android.content.DialogInterface;

import actions.CompleteAction;

import rx.functions.Action0;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final SetupCompletePresenter presenter;
    public final Action0 action;

    /**
     * CompleteAction is stored in an Action0 field, so onClick only relies on its call method.
     */
    public DismissClickListener(SetupCompletePresenter setupCompletePresenter, CompleteAction completeAction) {
        this.presenter = setupCompletePresenter;
        this.action = completeAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SetupCompletePresenter setupCompletePresenter = this.presenter;
        Action0 action0 = this.action;
        dialogInterface.dismiss();
        setupCompletePresenter.finishSetup();
        action0.call();
    }
}
