/*
 * Extends ApplicationProvider with a single release() method.
 */
package app.di.factory2;

import app.config2.ApplicationProvider;

public interface ManagedComponent extends ApplicationProvider {
    void release();
}
