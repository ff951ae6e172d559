/*
 * Declares how a BreachNewsDetailsActivity gets its dependencies: inject fills the activity. The
 * nested Factory, also a Provider of this injector, builds the app component's BreachNewsDetails
 * subcomponent from a BreachNewsContext.
 */
package app.entitlement.util;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsActivity;

import app.init2.Provider;

public interface BreachNewsDetailsActivityInjector {

    void inject(BreachNewsDetailsActivity activity);

    /**
     * Factory for creating BreachNewsDetailsActivitySubcomponent
     */
    interface Factory extends Provider<BreachNewsDetailsActivityInjector> {

        /**
         * Creates a new instance of BreachNewsDetailsActivitySubcomponent
         *
         * @return new instance
         */
        AppComponent.BreachNewsDetailsActivitySubcomponent create(BreachNewsContext context);
    }
}
