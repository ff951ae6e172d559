/*
 * Application-level accessor that hands out the shared builder bindings table.
 */
package app.init2;

import app.config2.ApplicationProvider;

public interface BindingsProvider extends ApplicationProvider {
    BuilderBindings getBindings();
}
