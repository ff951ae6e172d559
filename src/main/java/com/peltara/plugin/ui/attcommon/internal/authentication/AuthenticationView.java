/*
 * A dismissable view, plus a presenter that provides it and can show authentication.
 */
package com.peltara.plugin.ui.attcommon.internal.authentication;

import app.init2.Provider;

public interface AuthenticationView {
    void dismiss();


    public interface AuthenticationPresenter extends Provider<AuthenticationView> {

        AuthenticationPresenter showAuthentication();
    }
}
