/*
 * Declares injection into PasswordsFragment; its Builder provides this component and creates the
 * scoped subcomponent builder from ComposeUtils.
 */
package dashboard;

import app.scan9.ComposeUtils;
import app.init2.Provider;
import app.sample.data.PasswordsFragment;

import com.att.mobilesecurity.application.AppComponent;

public interface PasswordsComponent {
    void inject(PasswordsFragment fragment);

    interface Builder extends Provider<PasswordsComponent> {
        AppComponent.ComponentScope.PasswordsBuilder buildSubcomponent(ComposeUtils componentUtils);
    }
}
