/*
 * ApplicationProvider that also hands out a SettingsManager through one getter.
 */
package app.settings.scope;

import com.peltara.plugin.settings.internal.SettingsManager;

import app.config2.ApplicationProvider;

public interface SettingsAccess extends ApplicationProvider{

    SettingsManager getSettingsManager();

}
