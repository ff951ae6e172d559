/*
 * Application provider that also exposes a Tag through getSource.
 */
package app.probe;

import app.config2.ApplicationProvider;

public interface Provider extends ApplicationProvider {

  Tag getSource();
}
