/*
 * A dismissable view, plus a presenter that provides it and can show automatic authentication.
 */
package com.peltara.plugin.ui.attcommon.internal.authentication.auto;

import app.init2.Provider;

public interface AutoAuthenticationView {
    void dismiss();


    public interface AutoAuthenticationPresenter extends Provider<AutoAuthenticationView> {

        AutoAuthenticationPresenter showAutoAuthentication();
    }
}
