/*
 * Interface for injecting dependencies into the permissions activity; its nested presenter, a
 * Provider of this view, builds the AppComponent permissions component from a
 * PermissionsActivityModule.
 */
package com.peltara.appcoreui.ui.view.permissions;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;
import onboarding.permissions.PermissionsActivityModule;

public interface PermissionsView
{
    void inject(PermissionsActivity activity);


    interface PermissionsPresenter extends Provider<PermissionsView>
    {
        AppComponent.PermissionsComponent createComponent(PermissionsActivityModule permissionsActivityModule);
    }
}
