package app.settings;

import com.att.mobilesecurity.ui.settings.SettingsActivity;

import app.init2.Provider;
import hamburger.HamburgerMenuComponentProvider;

/**
 * The settings screen's component: it injects the screen's presenter and builds its hamburger
 * menu button's component.
 */
public interface SettingsComponent extends HamburgerMenuComponentProvider {
    void inject(SettingsActivity activity);

    interface Builder extends Provider<SettingsComponent> {
        Builder withArgs(ScreenHolder holder);

        SettingsComponent build();
    }
}
