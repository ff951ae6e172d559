/*
 * Combines scheduler dependencies and application access with access to the app's Store.
 */
package app.init2;

import app.config2.ApplicationProvider;
import app.storage.Store;
import scheduler.api.AcronDependencies;

public interface ComponentProvider extends AcronDependencies, ApplicationProvider {
    Store getStore();
}
