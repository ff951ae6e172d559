package scream;

import app.config2.ApplicationProvider;

/**
 * Used as the lookup key for ServiceLocator.getComponent in ScreamActivity.onCreate.
 */
public interface ScreamActivityComponent extends ApplicationProvider {
    CallLogAllStateProvider getScreamComponent();
}
