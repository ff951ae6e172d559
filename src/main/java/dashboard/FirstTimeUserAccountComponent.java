/*
 * Declares injection into FirstTimeUserAccountFragment; its Builder is a Provider of this
 * component and creates the scoped subcomponent builder from ComposeHelpers.
 */
package dashboard;

import app.di.components.ComposeHelpers;
import app.info.Provider;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment;

public interface FirstTimeUserAccountComponent {

    void inject(FirstTimeUserAccountFragment fragment);

    interface Builder extends Provider<FirstTimeUserAccountComponent> {
        AppComponent.ComponentScope.FirstTimeUserAccountBuilder buildSubcomponent(ComposeHelpers componentUtils);
    }
}
