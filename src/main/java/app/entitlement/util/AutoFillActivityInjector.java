/*
 * Declares how an AutoFillActivity gets its dependencies: inject fills the activity and
 * builderBindings exposes bindings. The nested Factory, also a Provider of this injector, builds
 * the app component's AutoFill subcomponent from an EntitlementStateHelper.
 */
package app.entitlement.util;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.obvevio.autofill.AutoFillActivity;

import app.init2.BuilderBindings;
import app.init2.Provider;

public interface AutoFillActivityInjector{
    void inject(AutoFillActivity activity);

    BuilderBindings builderBindings();

    /**
     * Factory for creating AutoFillActivityInjector
     */
    interface Factory extends Provider<AutoFillActivityInjector> {
        /**
         * Creates new instance of AutoFillActivitySubcomponent
         *
         * @return new instance
         */
        AppComponent.AutoFillActivitySubcomponent create(EntitlementStateHelper entitlementStateHelper);
    }
}
