/*
 * A dismissable view and a presenter that provides and shows it.
 */
package com.peltara.plugin.ui.root.internal.info;

import app.init2.Provider;

public interface InfoView {
    void dismiss();


    public interface InfoPresenter extends Provider<InfoView> {

        InfoPresenter showInfo();
    }
}
