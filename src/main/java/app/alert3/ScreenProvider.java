/*
 * Contract that exposes an AddHealthInsuranceViewModel, plus a nested factory that builds an
 * AppComponent.ScopeEpsilon.Component for a string id.
 */
package app.alert3;

import components.ComponentFactory;

import com.att.mobilesecurity.application.AppComponent;

public interface ScreenProvider {
    public AddHealthInsuranceViewModel getPresenter();

    public interface Factory
    extends ComponentFactory<ScreenProvider> {
        public AppComponent.ScopeEpsilon.Component create(String id);
    }
}
