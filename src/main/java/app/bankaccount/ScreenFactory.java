/*
 * Exposes an AddBankAccountViewModel through getComponent, and its nested Factory, itself a
 * Provider of ScreenFactory, starts a scope builder from an AppUtils.
 */
package app.bankaccount;

import app.init2.Provider;

import app.resources.AppUtils;

import com.att.mobilesecurity.application.AppComponent;

public interface ScreenFactory {

    interface Factory extends Provider<ScreenFactory> {

        AppComponent.ScopeBeta.Builder newBuilder(AppUtils appUtils);
    }

    AddBankAccountViewModel getComponent();
}
