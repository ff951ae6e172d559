/*
 * Declares the injection entry point for PermissionsScreen, plus a component builder that accepts
 * a PermissionsScreenModule through screenModule.
 */
package onboarding.permissions;

import com.att.mobilesecurity.application.AppComponent;

import components.ComponentBuilder;

public interface PermissionsScreenInjector {
    interface PermissionsScreenComponent extends ComponentBuilder<PermissionsScreenInjector> {
        AppComponent.PermissionsScreenComponentImpl.Builder screenModule(PermissionsScreenModule module);
    }

    void inject(PermissionsScreen screen);
}
