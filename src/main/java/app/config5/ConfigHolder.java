/*
 * ApplicationProvider that additionally exposes a ConfigCallbacks instance through getConfig.
 */
package app.config5;

import app.config2.ApplicationProvider;

public interface ConfigHolder extends ApplicationProvider {
   ConfigCallbacks getConfig();
}
