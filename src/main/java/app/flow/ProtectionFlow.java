/*
 * Gives the login view model of a protection flow, plus a nested factory that extends a Provider
 * of flows and builds a component from disclaimers.
 */
package app.flow;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

import insight.MarketingCardDisclaimers;

public interface ProtectionFlow {
    CaUserLoginViewModel getPresenter();

    public interface ProtectionFlowFactory extends Provider<ProtectionFlow> {
        AppComponent.AssetsFragment createFlow(MarketingCardDisclaimers disclaimers);
    }
}
