package app.di.components;

import com.att.mobilesecurity.application.AppComponent;

import app.bottomsheet.DetectionState;

import app.init2.Provider;

import melvario.MelvaRioViewModel;

/**
 * Exposes MelvaRioViewModel; the builder binds a DetectionState as the security module.
 */
public interface SecurityComponent {
    MelvaRioViewModel getSecurityStatus();

    public interface SecurityComponentBuilder extends Provider<SecurityComponent> {
        AppComponent.SecurityScope.Builder bindSecurityModule(DetectionState securityModule);
    }
}
