/*
 * Dependency-injection contract that hands out the view model, plus a factory that provides the
 * component and opens a scoped builder for a module.
 */
package app.lorririx;

import app.lorririx.di.LorriRixModule;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

public interface LorriRixComponent {
    LorriRixViewModel getViewModel();

    interface LorriRixComponentFactory extends Provider<LorriRixComponent> {
        AppComponent.ComponentScopeV2.Builder builder(LorriRixModule loginModule);
    }
}
