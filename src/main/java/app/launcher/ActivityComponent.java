/*
 * Activity-scoped component that can be released; its holder supplies it through get.
 */
package app.launcher;

import app.init2.Provider;

public interface ActivityComponent {

    void release();

    interface ComponentHolder extends Provider<ActivityComponent> {
        ComponentHolder getComponent();
    }
}
