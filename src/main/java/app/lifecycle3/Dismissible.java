/*
 * Pairs a configuration lookup with a dismiss action that callers invoke without arguments.
 */
package app.lifecycle3;

import app.config.ConfigurationProvider;

public interface Dismissible extends ConfigurationProvider {
    void dismiss();
}
