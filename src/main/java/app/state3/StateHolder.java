/*
 * Exposes the verification screen's view model, through a builder that takes SharedUtils and
 * yields a scope builder.
 */
package app.state3;

import app.finances.SharedUtils;

import com.att.mobilesecurity.application.AppComponent;

public interface StateHolder {

    public interface Builder extends app.init2.Provider<StateHolder> {
        AppComponent.ScopeEta.Builder build(SharedUtils sharedUtils);
    }

    VerificationScreenViewModel getRoot();
}
