/*
 * Declares a component exposing a BuilderBindings object and a dismiss call; its Factory builds an
 * AppComponent.FinancesScreenFactory from SharedUtils parameters.
 */
package com.att.mobilesecurity.compose.idpassword.finances;

import app.finances.SharedUtils;
import app.init2.BuilderBindings;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface FinancesComponent {
    public abstract BuilderBindings getLifecycleOwner();

    interface Factory extends Provider<FinancesComponent> {
        AppComponent.FinancesScreenFactory create(SharedUtils builderParams);
    }

    void dismiss();
}
