/*
 * A dismissable view, plus a presenter that provides it and can show the dialog.
 */
package com.peltara.plugin.ui.attcommon.internal.authentication.auto.dialog;

import app.init2.Provider;

public interface AutoAuthDialogView {
    void dismiss();


    public interface AutoAuthDialogPresenter extends Provider<AutoAuthDialogView> {

        AutoAuthDialogPresenter showAutoAuthDialog();
    }
}
