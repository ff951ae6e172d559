/*
 * Exposes the add-passport view model; its Factory builds a subcomponent for a given passport id.
 */
package passport;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface AddPassportComponent {

    public interface Factory extends Provider<AddPassportComponent> {
        AppComponent.ScopeEpsilon.Subcomponent createRoute(String passportId);
    }

    AddPassportViewModel getViewModel();
}
