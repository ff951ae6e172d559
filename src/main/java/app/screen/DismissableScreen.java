/*
 * ApplicationProvider that also exposes a single dismiss operation.
 */
package app.screen;

import app.config2.ApplicationProvider;

public interface DismissableScreen extends ApplicationProvider {

    void dismiss();
}
