/*
 * Component contract exposing SettingsNavigation. Its nested factory, which is also a Provider of
 * the component, builds the settings implementation from a SharedUtils instance.
 */
package app.screens;

import app.finances.SharedUtils;
import app.init2.Provider;
import app.settings.SettingsNavigation;
import com.att.mobilesecurity.application.ApplicationComponent;

public interface SettingsComponent {

    SettingsNavigation getNavigation();

    public interface SettingsComponentFactory extends Provider<SettingsComponent> {

        ApplicationComponent.SettingsParentComponentImpl.SettingsComponentImpl create(SharedUtils sharedUtils);
    }
}
