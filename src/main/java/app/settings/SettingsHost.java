/*
 * An ApplicationProvider that also supplies the settings intent handler as BuilderBindings.
 */
package app.settings;

import app.config2.ApplicationProvider;
import app.init2.BuilderBindings;

public interface SettingsHost extends ApplicationProvider {
    BuilderBindings getSettingsIntentHandler();
}
