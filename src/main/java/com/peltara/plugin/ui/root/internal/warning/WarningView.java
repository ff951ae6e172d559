/*
 * A dismissable view and a presenter that provides and shows it.
 */
package com.peltara.plugin.ui.root.internal.warning;

import app.init2.Provider;

public interface WarningView {

    void dismiss();

    public interface WarningPresenter extends Provider<WarningView> {

        WarningPresenter showWarning();
    }
}
