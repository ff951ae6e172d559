/*
 * Component that exposes the settings BuilderBindings; its builder binds a ServiceLocator as the
 * settings module before providing it.
 */
package app.di.components;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.BuilderBindings;
import app.init2.Provider;

public interface SettingsComponent {
    BuilderBindings getSettingsViewModel();

    public interface SettingsComponentBuilder extends Provider<SettingsComponent> {
        AppComponent.SettingsScope bindSettingsModule(ServiceLocator settingsModule);
    }
}
