/*
 * Interface with a single refresh action, plus a nested Provider type that supplies Refreshable
 * instances.
 */
package app.ui.state;

import app.init2.Provider;

public interface Refreshable {

    interface RefreshableFactory extends Provider<Refreshable> {}

    void refresh();
}
